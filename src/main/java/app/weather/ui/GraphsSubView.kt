/*
 * Shows a pager of graph pages for one address, with left and right arrows and a title that follow
 * the selected page. The host calls bindFragmentManager with an address, and a changed id starts a
 * lookup of that address's weather on an IO coroutine. After the lookup, a new GraphPagerAdapter
 * is attached, a page-change listener is added and page 1 is selected. Each selection updates the
 * title and which arrows are visible, while arrow taps move one page within the adapter's bounds.
 * A header tap reports onDismiss to the listener set through setListener.
 */
package app.weather.ui

import data.AnalyticsManager
import app.common.CoroutineDispatchers
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import app.ui.binding.PagerScreenBinding
import com.studio.weathersdk.models.Address
import adapters.GraphPagerAdapter
import extensions.fadeIn
import extensions.hide
import extensions.show
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 图表分页子视图组件
 * 管理图表页面的切换逻辑
 */
class GraphsSubView(context: Context) : BaseWeatherFragment<PagerScreenBinding>(context, null) {
    
    /**
     * 监听器接口
     */
    fun interface Listener {
        fun onDismiss()
    }
    
    /**
     * Only one listener is held, so setListener replaces any earlier one; with none set, a header
     * tap does nothing.
     */
    private var listener: Listener? = null
    
    /**
     * Null until the first load finishes, so the right arrow does nothing before then; it is
     * replaced on every address change.
     */
    private var adapter: GraphPagerAdapter? = null
    
    private var address: Address? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }
    
    override fun bindFragmentManager(address: Address?, fragmentManager: FragmentManager) {
        try {
            // Matching ids, including both being null, return early so binding the same address
            // again does not reload the pager.
            if (address?.id == this.address?.id) {
                return
            }
            // Stored before the null check, so passing null clears it and the next non-null
            // address loads again.
            this.address = address
            if (address == null) {
                return
            }
            val addressId = address.id
            // Without an AppCompatActivity context there is no lifecycleScope, so nothing is
            // loaded.
            val activity = context as? AppCompatActivity ?: return
            // The try only covers launching the coroutine; failures inside it happen later and are
            // outside the catch.
            activity.lifecycleScope.launch(CoroutineDispatchers.INSTANCE.getIoContext()) {
                val dataStore = AnalyticsManager.getInstance().dataStore
                val weather = dataStore.findWeatherForAddress(addressId)
                withContext(CoroutineDispatchers.INSTANCE.getDefaultContext()) {
                    // The binding is read again after the lookup because the view may have no
                    // binding by then.
                    val binding0 = binding
                    if (binding0 == null) {
                        return@withContext
                    }
                    if (weather != null) {
                        binding0.llGraphView.hide()
                    } else {
                        binding0.llGraphView.show()
                    }
                    adapter = GraphPagerAdapter(fragmentManager, addressId, appContext)
                    binding0.pager.show()
                    binding0.pager.adapter = adapter
                    binding0.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                        override fun onPageScrollStateChanged(state: Int) {}
                        override fun onPageSelected(position: Int) {
                            binding0.tabTitle.text = adapter?.getPageTitle(position) ?: ""
                            setStateBtnLeftRightGraphs(position)
                        }
                    })
                    // The listener is added before this, so selecting page 1 sets the title and
                    // shows both arrows.
                    binding0.pager.currentItem = 1
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
    
    override fun setDataForViews(address: Address?) {
    }
    
    override fun initViews() {
        super.initViews()
        binding?.let { binding0 ->
            binding0.ivLeft.setOnClickListener { onPrevClick(binding0, it) }
            binding0.ivRight.setOnClickListener { onNextClick(this, binding0) }
            binding0.headerLayout.setOnClickListener { onCloseClick(this, it) }
        }
    }
    
    override fun getViewBinding(): PagerScreenBinding {
        return PagerScreenBinding.inflate(LayoutInflater.from(appContext), this, false)
    }
    
    private fun setStateBtnLeftRightGraphs(i: Int) {
        binding?.let { binding0 ->
            binding0.ivLeft.hide()
            binding0.ivRight.hide()
            // Both arrows are hidden first, so position 0 shows only ivRight, position 5 only
            // ivLeft, and other positions show both.
            when (i) {
                0 -> {
                    (binding0.ivRight).fadeIn()
                }
                5 -> {
                    (binding0.ivLeft).fadeIn()
                }
                else -> {
                    (binding0.ivLeft).fadeIn()
                    (binding0.ivRight).fadeIn()
                }
            }
        }
    }

    companion object {
        /**
         * Stops at page 0, so tapping left on the first page does nothing.
         */
        private fun onPrevClick(binding: PagerScreenBinding, view: View) {
            if (binding.pager.currentItem > 0) {
                binding.pager.currentItem = binding.pager.currentItem - 1
            }
        }
        
        /**
         * Moves forward only while currentItem is below count - 1; with a count of 6, page 5 stays
         * put.
         */
        private fun onNextClick(view: GraphsSubView, binding: PagerScreenBinding) {
            view.adapter?.let { adapter ->
                if (binding.pager.currentItem < adapter.count - 1) {
                    binding.pager.currentItem = binding.pager.currentItem + 1
                }
            }
        }
        
        /**
         * Forwards the tap to the listener; the tapped view is not used.
         */
        private fun onCloseClick(view: GraphsSubView, it: View) {
            view.listener?.onDismiss()
        }
    }
}
