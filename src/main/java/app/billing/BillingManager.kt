package app.billing

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

/**
 * Connects to the store, keeps the loaded product details and passes results to the listeners.
 */
class BillingManager private constructor(private val context: Context) {
    private val client = BillingClient()
    private val listeners = mutableListOf<BillingListener>()
    private val products = HashMap<String, ProductDetails>()

    fun addListener(listener: BillingListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeListener(listener: BillingListener) {
        listeners.remove(listener)
    }

    fun isReady(): Boolean = client.isReady

    fun connect() {
        client.startConnection {
            listeners.toList().forEach { it.onBillingConnected() }
            loadProducts()
        }
    }

    private fun loadProducts() {
        listeners.toList().forEach { it.onLoadingChanged(true) }
        val details = client.queryProductDetails(listOf(PRODUCT_PREMIUM))
        details.forEach { products[it.productId] = it }
        listeners.toList().forEach { it.onProductsLoaded(details) }
        listeners.toList().forEach { it.onLoadingChanged(false) }
    }

    fun getProductDetails(productId: String): ProductDetails? = products[productId]

    fun launchPurchaseFlow(productDetails: ProductDetails, activity: Activity) {
        onPurchases(client.launchBillingFlow(productDetails))
    }

    fun restorePurchases() {
        onPurchases(client.queryPurchases())
    }

    private fun onPurchases(purchases: List<Purchase>?) {
        if (purchases.orEmpty().any { PRODUCT_PREMIUM in it.products && it.purchaseState == Purchase.PurchaseState.PURCHASED }) {
            NetworkStateHelper.getInstance(context).setPremium(true)
        }
        listeners.toList().forEach { it.onPurchasesUpdated(purchases) }
    }

    companion object {
        const val PRODUCT_PREMIUM = "weather_realtime_premium"

        @Volatile
        private var instance: BillingManager? = null

        fun getInstance(context: Context): BillingManager =
            instance ?: synchronized(this) {
                instance ?: BillingManager(context.applicationContext).also { instance = it }
            }
    }
}
