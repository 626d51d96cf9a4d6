/*
 * Serves as the main screen that hosts the clock list and the clock pager. onCreate records open
 * times in preferences, sends users who have not finished onboarding to OnboardingUI, and asks for
 * notification permission on Android 13 and later. It then builds a horizontal skin list and a
 * pager that the user cannot swipe. The last session's clock and theme are restored into
 * ClockViewModel. Widget launches, both at startup and through onNewIntent, open the pro screen
 * for users who have not purchased. A ClockReceiver stays registered from onCreate until
 * onDestroy.
 */
package tech.solviria.clock.android.module.main

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.recyclerview.widget.LinearLayoutManager
import com.drakeet.multitype.MultiTypeAdapter
import dialogs.PrivacyDialog
import app.settings.recycler.ClockItemDelegate
import app.settings.ClockSettings
import app.skin.ClockSkin
import app.runtime.SoundPlayer
import app.support.openProUi
import tech.solviria.clock.android.models.ClockTheme
import tech.solviria.clock.android.module.onboarding.OnboardingUI
import tech.solviria.clock.android.module.pro.viewmodels.ProViewModel
import tech.solviria.clock.android.utils.ClockReceiver
import tech.solviria.mdclock_android.databinding.ActivityMainBinding
import utils.ActivityClickListener
import utils.AnalyticsEvent
import utils.AppContextHolder
import utils.PaddingHolder
import utils.ViewUtils
import utils.ProSource
import viewmodel.ClockViewModel
import viewmodel.ThemeState
import app.clock.ui.DependencyProvider
import app.clock.ui.InsetsListener

class MainUI : AppCompatActivity() {

    private val clockAdapter = MultiTypeAdapter() // for clocks list
    private val pagerAdapter = ClockPagerAdapter(this) // for clock pager
    lateinit var binding: ActivityMainBinding
    val viewModel: ClockViewModel by viewModels(factoryProducer = DependencyProvider(24))
    /**
     * Registered at the end of onCreate and unregistered in onDestroy, so its lifetime matches the
     * activity's.
     */
    private val clockReceiver = ClockReceiver()

    override fun onCreate(savedInstanceState: Bundle?) {
        val prefs = AppContextHolder.preferences
        val now = System.currentTimeMillis()
        // 0 means "never set", so initial_open_time is written only on the first launch, while
        // recent_open_time is updated on every launch.
        if (prefs.getLong("initial_open_time", 0) == 0L) {
            prefs.edit { putLong("initial_open_time", now) }
        }
        prefs.edit { putLong("recent_open_time", now) }

        // finish() does not return from onCreate, so the rest of the setup below still runs after
        // onboarding is started.
        if (!prefs.getBoolean("onboarding_finished", false)) {
            startActivity(Intent(this, OnboardingUI::class.java))
            finish()
        } else {
            // POST_NOTIFICATIONS became a runtime permission in Android 13 (TIRAMISU), so older
            // versions skip the request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                        0
                    )
                }
            }
        }

        super.onCreate(savedInstanceState)

        if (!ViewUtils.isImmersive(this)) {
            ViewUtils.setupStatusBar(this.window)
        } else {
            ViewUtils.applyImmersive(this)
        }

        ProViewModel.start(this)

        binding = ActivityMainBinding.inflate(this.layoutInflater)
        setContentView(binding.root)

        val privacyDialog = PrivacyDialog()
        privacyDialog.show(this.supportFragmentManager, false)

        // Clock list
        val manager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.clocksRecyclerView.layoutManager = manager
        clockAdapter.items = ClockSkin.all
        clockAdapter.register(ClockSkin::class, ClockItemDelegate(viewModel))
        binding.clocksRecyclerView.adapter = clockAdapter

        pagerAdapter.notifyDataSetChanged()

        // Insets
        val clockItemProvider = InsetsListener(3, binding)
        // Keeps the list's padding as laid out before insets, and passes it to the insets listener
        // together with the provider.
        val initialPadding = binding.clocksRecyclerView.let {
            PaddingHolder(it.paddingLeft, it.paddingTop, it.paddingRight, it.paddingBottom)
        }
        binding.clocksRecyclerView.setOnApplyWindowInsetsListener(
            ActivityClickListener(clockItemProvider, initialPadding, 1)
        )
        binding.clocksRecyclerView.let { ViewUtils.requestInsets(it) }
        ViewUtils.requestInsets(binding.clocksRecyclerView)
        binding.clocksRecyclerView.post(MainUiTask(this, 1))

        // Clock pager
        binding.clockRootContainer.apply {
            // The user cannot swipe between clocks; pages change only through code.
            isUserInputEnabled = false
            requestDisallowInterceptTouchEvent(false)
            adapter = pagerAdapter
            pagerAdapter.notifyDataSetChanged()
        }

        // Both observers are attached before the values are set below, and LiveData delivers the
        // latest value once the activity starts.
        viewModel.selectedSkin.observe(this, ActivityObserver(this, 0))

        viewModel.themeState.observe(this, ActivityObserver(this, 1))

        viewModel.isProLive.value = false

        val lastClock = ClockSettings.getString2(ClockSettings.lastSessionClock, false)
        val lastTheme = ClockSettings.getString2(ClockSettings.lastSessionClockTheme, false)

        // pre-set theme
        viewModel.themeState.value = ClockTheme.values()
            .firstOrNull { it.identity == lastTheme }
            .let { theme -> ThemeState(theme!!, false) }

        // pre-set selectedSkin
        viewModel.selectedSkin.value = ClockSkin.all.firstOrNull { item -> item.type.value == lastClock }

        // If no skin or theme was restored, a !! throws; runCatching absorbs it and no event is
        // tracked.
        runCatching {
            ViewUtils.trackEvent(
                AnalyticsEvent(
                    viewModel.selectedSkin.value!!.type,
                    viewModel.themeState.value!!.theme,
                    ClockSettings.getBoolean2(ClockSettings.sounds, false)
                )
            )
        }

        ViewUtils.log("last session clock:" + lastClock + ", theme:" + lastTheme)

        window?.decorView?.postDelayed(MainUiTask(this, 0), 1000)

        // review request
        if (!prefs.getBoolean("requested_review", false)) {
            // Both times come from the start of onCreate, so delta is the time since the first
            // launch; 24*60*60*1000 = 86,400,000 ms, one day. For example, a first launch followed
            // by another launch 30 hours later gives 108,000,000 ms, which passes the check.
            val delta = prefs.getLong("recent_open_time", 0) - prefs.getLong("initial_open_time", 0)
            if (delta >= 24 * 60 * 60 * 1000) {
                // Set once and never cleared in this class, so this branch runs at most until the
                // first day has passed.
                prefs.edit { putBoolean("requested_review", true) }
            }
        }

        val i = getIntent()
        // Handles the launching intent; intents that reach a running instance arrive through
        // onNewIntent instead.
        handleIntent(i)

        ContextCompat.registerReceiver(
            this,
            clockReceiver,
            ClockReceiver.filter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(clockReceiver)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    fun handleIntent(i: Intent) {
        // Only widget launches are acted on; missing extras become empty strings in ProSource.
        if (i.action == "open_from_app_widget") {
            val isPurchased = ProViewModel.getBillingModel().isPurchased()
            if (!isPurchased) {
                openProUi(
                    this,
                    ProSource(
                        i.getStringExtra("clock_type").orEmpty(),
                        i.getStringExtra("widget_size").orEmpty()
                    )
                )
            }
        }
    }

    override fun onStop() {
        super.onStop()

        // Stops the airplane sound whenever the activity is no longer visible.
        SoundPlayer.stopAirplane()
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
