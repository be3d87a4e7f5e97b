/*
 * Shows one month of moon phases for an address in a three-column grid, plus details of one
 * selected day. The address id and a UTC offset in milliseconds come from the arguments that
 * newInstance builds. mCalendar, set to the current day in that fixed offset, is the shared month
 * cursor. The arrow buttons and the month/year popup move it, then ask the view model to load that
 * month. The view model's LiveData sends back the address name, the month's items and a start/end
 * range, and a tapped item or today's item goes through updateMoonPhase into the detail views.
 */
package app.moonphase

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.common.CalendarHelper
import app.common.DateFormatUtils
import extensions.fadeIn
import app.misc.MoonPhaseUtils
import com.studio.weather.forecast.R
import com.studio.weather.forecast.models.MoonPhaseData
import com.studio.weather.forecast.ui.custom.wheel_picker.WheelMonthPicker
import com.studio.weather.forecast.ui.custom.wheel_picker.WheelYearPicker
import com.studio.weather.forecast.utils.AppUtils
import java.util.Calendar
import org.joda.time.DateTimeZone

@SuppressLint("SetTextI18n")
class MoonPhaseCalendarFragment : BaseFragment() {

    private var toolbar: Toolbar? = null
    private var addressText: TextView? = null
    private var startLabel: TextView? = null
    private var endLabel: TextView? = null
    private var illuminationText: TextView? = null
    private var startDateText: TextView? = null
    private var endDateText: TextView? = null
    private var monthYearText: TextView? = null
    private var selectedDateText: TextView? = null
    private var phaseNameText: TextView? = null
    private var moonPhaseList: RecyclerView? = null

    private var nextMonthButton: AppCompatImageView? = null
    private var prevMonthButton: AppCompatImageView? = null
    private var phaseIcon: AppCompatImageView? = null

    private var pickerContainer: ViewGroup? = null
    private var moonPhaseAdapter: MoonPhaseAdapter? = null

    private var popupWindow: PopupWindow? = null

    /**
     * Assigned only in setupViews, and every listener and observer that reads it is registered
     * after that assignment, so nothing reads it before it is set.
     */
    private lateinit var mCalendar: Calendar
    /**
     * Milliseconds east of UTC, for example 3600000 for UTC+1; -1 means the argument was absent.
     */
    private var offsetTime = -1
    private var addressId = -1L

    private val viewModel: MoonPhaseViewModel by viewModels {
        MoonPhaseViewModelFactory(requireContext())
    }

    /**
     * Only the first list emission selects today's item; every later emission just scrolls the
     * grid back to the top.
     */
    private var isFirstLoad = true

    /**
     * Read once when the fragment is constructed, in the device's default time zone rather than
     * the address offset.
     */
    private val currentYear = Calendar.getInstance()[Calendar.YEAR]

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both reads assume the fragment was created through newInstance; a missing key yields -1.
        addressId = arguments!!.getLong(ARG_ADDRESS_ID, -1)

        offsetTime = arguments!!.getInt(ARG_OFFSET_TIME, -1)

        bindViews(view)
        setupViews()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = inflater.inflate(R.layout.fragment_moon_phase_calendar, container, false)!!

    override fun onDestroy() {
        super.onDestroy()
        // Closes an open month/year popup so its window is not left showing after the fragment is
        // destroyed.
        popupWindow?.dismiss()
    }

    private fun bindViews(view: View) {
        toolbar = view.findViewById(R.id.toolbar)
        addressText = view.findViewById(R.id.textAddress)
        startLabel = view.findViewById(R.id.textViewStart)
        endLabel = view.findViewById(R.id.textViewEnd)
        illuminationText = view.findViewById(R.id.textIllumination)
        startDateText = view.findViewById(R.id.textStartDate)
        endDateText = view.findViewById(R.id.textEndDate)
        monthYearText = view.findViewById(R.id.textMonthYear)
        selectedDateText = view.findViewById(R.id.textDate)
        phaseNameText = view.findViewById(R.id.textPhaseName)
        moonPhaseList = view.findViewById(R.id.moonPhaseList)

        nextMonthButton = view.findViewById(R.id.imageViewNext)
        prevMonthButton = view.findViewById(R.id.imageViewPrev)
        phaseIcon = view.findViewById(R.id.imageViewPhaseIcon)

        pickerContainer = view.findViewById(R.id.pickerContainer)
    }

    private fun setupViews() {
        val context = activity ?: return
        // Without an offset no calendar is built, so the views get no listeners, observers or
        // data.
        if (offsetTime == -1) return

        // A fixed-offset zone; the cleared calendar's millis are what the first-load lookup
        // compares against each item's time.
        mCalendar = Calendar.getInstance(DateTimeZone.forOffsetMillis(offsetTime).toTimeZone())
        CalendarHelper.INSTANCE.clearTimeOfDay(mCalendar)

        toolbar?.setNavigationOnClickListener { requireActivity().onBackPressed() }

        toolbar?.title = getString(R.string.moon_phases)

        startLabel?.text = getString(R.string.string_start) + ":"
        endLabel?.text = getString(R.string.string_end) + ":"

        moonPhaseAdapter = MoonPhaseAdapter(context, object : MoonPhaseAdapter.OnMoonPhaseClickListener {
            override fun onMoonPhaseClick(moonPhase: MoonPhaseData) {
                updateMoonPhase(moonPhase)
            }
        })
        moonPhaseList?.layoutManager = GridLayoutManager(context, 3)
        moonPhaseList?.adapter = moonPhaseAdapter

        nextMonthButton?.setOnClickListener {
            // Calendar.add clamps the day, so 31 January plus one month becomes 28 or 29 February.
            mCalendar.add(Calendar.MONTH, 1)
            viewModel.loadMonth(addressId, mCalendar)
            updateMonthTitle()
            // The next and previous limits rest on these buttons being disabled; the calendar move
            // itself is not bounds-checked.
            updateNavigationButtons()
        }

        prevMonthButton?.setOnClickListener {
            mCalendar.add(Calendar.MONTH, -1)
            viewModel.loadMonth(addressId, mCalendar)
            updateMonthTitle()
            updateNavigationButtons()
        }

        pickerContainer?.setOnClickListener { showMonthYearPicker() }

        updateMonthTitle()

        // The name is shown, with a fade-in, only when both the address and its name are non-null.
        viewModel.addressData.observe(viewLifecycleOwner) { address ->
            address?.addressName?.let {
                addressText?.fadeIn()
                addressText?.text = it
            }
        }

        // These calls can come before the list and range observers are attached, because LiveData
        // gives a new observer its latest value.
        viewModel.loadMonth(addressId, mCalendar)
        viewModel.loadAddress(addressId)

        viewModel.moonPhaseListData.observe(viewLifecycleOwner) { list ->
            moonPhaseAdapter?.setItems(list, mCalendar)

            if (isFirstLoad) {
                isFirstLoad = false
                // Today at midnight in the address zone. Only an item whose time equals these
                // millis exactly matches, and if none does, nothing is selected.
                val currentDate = Calendar.getInstance(mCalendar.timeZone).apply {
                    CalendarHelper.INSTANCE.clearTimeOfDay(this)
                }

                list.find { it.time == currentDate.timeInMillis }?.let {
                    updateMoonPhase(it)
                    illuminationText?.text = context.getString(R.string.illumination) +
                            ": " + MoonPhaseUtils.formatIllumination(it.illumination) + "%"

                    // Brings today's cell into view at its index in the list.
                    moonPhaseList?.scrollToPosition(list.indexOf(it))
                }
            } else {
                moonPhaseList?.scrollToPosition(0)
            }
        }

        viewModel.dateRangeData.observe(viewLifecycleOwner) { range ->
            val prevStartDate = mCalendar.clone() as Calendar
            prevStartDate.timeInMillis = range.first.time
            startDateText?.text = DateFormatUtils.formatDate(
                context,
                prevStartDate.timeInMillis,
                offsetTime,
            )

            prevStartDate.timeInMillis = range.second.time
            endDateText?.text = DateFormatUtils.formatDate(
                context,
                prevStartDate.timeInMillis,
                offsetTime,
            )
        }
    }

    @SuppressLint("InflateParams")
    private fun showMonthYearPicker() {
        activity ?: return
        val popupView = layoutInflater.inflate(
            R.layout.popup_month_year_picker,
            null,
        )

        // A focusable popup takes input focus from the fragment while it is open.
        popupWindow = PopupWindow(
            popupView,
            WRAP_CONTENT,
            WRAP_CONTENT,
        ).apply { isFocusable = true }

        val monthPicker = popupView.findViewById<WheelMonthPicker>(R.id.monthPicker)!!
        val yearPicker = popupView.findViewById<WheelYearPicker>(R.id.yearPicker)!!

        // The pickers are seeded from a copy, so mCalendar changes only when Done is pressed.
        val time = mCalendar.clone() as Calendar

        monthPicker.setDefaultDate(time.time)
        yearPicker.setDefaultDate(time.time)

        popupView.findViewById<TextView>(R.id.textViewDone)!!.setOnClickListener {
            // Month is set before year. The day of month is kept from mCalendar, clamped to the
            // picked month's length, and the cleared time is kept.
            val dayOfMonth = mCalendar[Calendar.DAY_OF_MONTH]
            // Setting the day to 1 first stops an old day such as 31 from spilling into the next
            // month once MONTH becomes shorter. For example, 31 March with February of a leap year
            // picked ends as 29 February.
            mCalendar[Calendar.DAY_OF_MONTH] = 1
            mCalendar[Calendar.MONTH] = monthPicker.currentMonth
            mCalendar[Calendar.YEAR] = yearPicker.currentYear
            mCalendar[Calendar.DAY_OF_MONTH] =
                minOf(dayOfMonth, mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH))

            // Refreshed here because the picked month may sit on either browsing limit.
            updateNavigationButtons()
            updateMonthTitle()

            viewModel.loadMonth(addressId, mCalendar)

            popupWindow?.dismiss()
        }

        // The popup is anchored below the month title.
        popupWindow?.showAsDropDown(monthYearText, 0, 0, Gravity.BOTTOM)
    }

    private fun updateMoonPhase(data: MoonPhaseData) {
        val context = activity ?: return

        // The view model gets the zone as well, so it can interpret the item's time in the address
        // offset.
        viewModel.selectMoonPhase(data, mCalendar.timeZone)

        // A copy, so showing a tapped day never moves the month cursor.
        val time = (mCalendar.clone() as Calendar).apply {
            timeInMillis = data.time
        }

        selectedDateText?.text = DateFormatUtils.formatDate(
            context,
            time.timeInMillis,
            offsetTime,
        )

        illuminationText?.text = context.getString(R.string.illumination) +
                ": " + MoonPhaseUtils.formatIllumination(data.illumination) + "%"

        // When the item has no phase name, the previous name text stays in place.
        data.phaseName?.let {
            phaseNameText?.text = context.getString(MoonPhaseUtils.getPhaseNameRes(it)) + " "
        }

        MoonPhaseUtils.setPhaseIcon(context, MoonPhaseUtils.getIconRes(data), phaseIcon)
    }

    private fun updateMonthTitle() {
        monthYearText?.text = CalendarHelper.INSTANCE.formatMillis("MMMM yyyy", mCalendar.timeInMillis)
    }

    // Browsing is limited to January of MIN_YEAR through December of currentYear + YEAR_DELTA
    private fun updateNavigationButtons() {
        // Equality checks only: in January of MIN_YEAR the previous button is disabled, and in
        // every other month it is enabled.
        val canPrev = if (mCalendar[Calendar.YEAR] == MIN_YEAR) {
            mCalendar[Calendar.MONTH] != Calendar.JANUARY
        } else {
            true
        }

        AppUtils.setViewEnabledWithAlpha(prevMonthButton, canPrev)

        // If currentYear is Y, the next button is disabled only in December of year Y plus 100.
        val canNext = if (mCalendar[Calendar.YEAR] != (currentYear + YEAR_DELTA).toInt()) {
            true
        } else {
            mCalendar[Calendar.MONTH] != Calendar.DECEMBER
        }

        AppUtils.setViewEnabledWithAlpha(nextMonthButton, canNext)
    }

    companion object {
        private const val ARG_ADDRESS_ID = "address_id"
        private const val ARG_OFFSET_TIME = "offset_time"
        private const val MIN_YEAR = 1971
        private const val YEAR_DELTA = 100

        @JvmStatic
        fun newInstance(addressId: Long, offsetTime: Int): MoonPhaseCalendarFragment {
            val bundle = Bundle()
            val fragment = MoonPhaseCalendarFragment()
            bundle.putLong(ARG_ADDRESS_ID, addressId)
            bundle.putInt(ARG_OFFSET_TIME, offsetTime)
            fragment.arguments = bundle
            return fragment
        }
    }
}
