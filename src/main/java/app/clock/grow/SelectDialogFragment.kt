/*
 * Shows a full-screen, bottom-anchored selection dialog whose content depends on which constructor
 * built it. One path lists ClockSkin items and the other lists GrowMeta entries. The constructor
 * fixes mode and the adapter items. onCreateView then inflates the matching layout and stores its
 * binding, and onViewCreated casts that binding back to size the grid and register the item binder
 * for that mode. A restored instance or any configuration change closes the dialog, because
 * selection and callback are held only in memory.
 */
package app.clock.grow

import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment as r_2
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.clock.ui.ClickDispatcher
import app.skin.ClockSkin
import androidx.viewbinding.ViewBindings
import com.drakeet.multitype.MultiTypeAdapter
import decoration.GridSpacingDecoration
import tech.solviria.clock.android.module.clock.grow.GrowMeta
import tech.solviria.clock.android.module.lockscreen.LockScreenSettingsSupplier
import tech.solviria.clock.android.module.lockscreen.SettingsSelectionHandler
import tech.solviria.mdclock_android.R
import tech.solviria.mdclock_android.databinding.DialogLockScreenSelectClockBinding
import tech.solviria.mdclock_android.databinding.DialogSelectGrowChallengeBinding
import utils.applyWindowStyle
import utils.dp
import utils.isLandscape
import utils.isPhone

/**
 * 选择弹窗，有两种用途，由所用构造器决定：
 *  1. 选表盘皮肤（[ClockSkin]，[LockScreenSettingsSupplier] + [SettingsSelectionHandler]）
 *  2. 选成长挑战（[GrowMeta]，选中回调）
 */
class SelectDialogFragment : r_2 {
	companion object {
		/** 表盘皮肤选择模式 */
		private const val MODE_SKIN = 1

		/** 成长模式选择模式 */
		private const val MODE_GROW = 0
	}

	/**
	 * Set once by the constructor and never changed afterwards. It selects the layout, the binding
	 * type and the registered item class, and the no-argument constructor yields MODE_GROW.
	 */
	val mode: Int
	/**
	 * Passed unchanged to SelectionAdapter in both modes.
	 */
	val selection: Function0<*>
	/**
	 * Only the grow-mode SelectionAdapter receives it. The skin mode registers a ClickHandler
	 * instead.
	 */
	val callback: (Any?) -> Unit
	/**
	 * Items are filled in the constructor, but item binders are registered only in onViewCreated,
	 * after which the data set is refreshed.
	 */
	val adapter = MultiTypeAdapter()
	/**
	 * Holds either binding class, depending on mode. It is assigned in onCreateViewInternal and
	 * must exist before onViewCreated casts it.
	 */
	lateinit var binding: Any

	constructor(selection: LockScreenSettingsSupplier, callback: SettingsSelectionHandler) : super() {
		this.mode = MODE_SKIN
		this.selection = selection
		this.callback = callback
		adapter.items = ClockSkin.all
	}

	constructor(selection: Function0<*>, onSelected: (Any?) -> Unit) : super() {
		this.mode = MODE_GROW
		this.selection = selection
		this.callback = onSelected
		adapter.items = GrowMeta.entries
	}

	/**
	 * Used when the fragment is recreated without arguments. It yields grow mode with a selection
	 * returning null and a no-op callback, and onCreate then dismisses such a restored instance.
	 */
	constructor() : this({ null }, {})

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// A restored instance has lost the caller's selection and callback, so it is closed.
		if (savedInstanceState != null) {
			dismiss()
		}
	}

	override fun onStart() {
		super.onStart()
		val dialog = dialog
		if (dialog?.window != null) {
			// The dialog window fills the screen in both directions.
			dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {
		return when (mode) {
			MODE_GROW -> onCreateViewInternal(
				inflater, container,
				R.layout.dialog_select_grow_challenge,
				{ root, closeView, containerLayout, recyclerView ->
					DialogSelectGrowChallengeBinding(root, closeView, containerLayout, recyclerView)
				}
			)

			else -> onCreateViewInternal(
				inflater, container,
				R.layout.dialog_lock_screen_select_clock,
				{ root, closeView, containerLayout, recyclerView ->
					DialogLockScreenSelectClockBinding(root, closeView, containerLayout, recyclerView)
				}
			)
		}
	}

	/**
	 * dialog 初始化的公共骨架：去标题、窗口样式、dim 透明、
	 * 底部贴边，加载布局，绑定 binding。
	 */
	private fun onCreateViewInternal(
		inflater: LayoutInflater, container: ViewGroup?,
		@LayoutRes layoutRes: Int,
		binder: (FrameLayout, AppCompatImageView, ConstraintLayout, RecyclerView) -> Any,
	): View {
		// The title feature is requested before the view is inflated and returned, since window
		// features must be set before the dialog content is installed.
		val dialog = dialog
		dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
		val window = dialog?.window
		window?.applyWindowStyle()
		window?.setDimAmount(0.0f)

		// Gravity.BOTTOM anchors the window to the bottom edge, and an empty ColorDrawable leaves
		// the window background transparent.
		if (window != null) {
			val attributes = window.attributes
			if (attributes != null) {
				attributes.gravity = Gravity.BOTTOM
				window.setAttributes(attributes)
				window.setBackgroundDrawable(ColorDrawable())
			}
		}
		val rootView = inflater.inflate(layoutRes, container, false)
		// 记录正在查找的控件 id，查找失败时用于报错
		var viewId = R.id.closeView
		val closeView = ViewBindings.findChildViewById(rootView, viewId) as AppCompatImageView?
		if (closeView != null) {
			viewId = R.id.container
			val containerLayout = ViewBindings.findChildViewById(rootView, viewId) as ConstraintLayout?
			if (containerLayout != null) {
				viewId = R.id.gifRecyclerView
				val recyclerView = ViewBindings.findChildViewById(rootView, viewId) as RecyclerView?
				if (recyclerView != null) {
					viewId = R.id.title
					// The title view is only checked for presence and is not passed to the binder.
					if (ViewBindings.findChildViewById(rootView, viewId) as TextView? != null) {
						val root = rootView as FrameLayout
						binding = binder(root, closeView, containerLayout, recyclerView)
						return root
					}
				}
			}
		}
		// Reached when any lookup returns null, so the message names the first missing id. For
		// example, if closeView is found but container is not, it names container.
		throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(viewId))
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		when (mode) {
			MODE_GROW -> {
				// This cast relies on onCreateView having built a DialogSelectGrowChallengeBinding for the
				// same mode.
				val viewBinding = binding as DialogSelectGrowChallengeBinding
				(viewBinding.container.layoutParams as? FrameLayout.LayoutParams)?.let {
					// Phones get -16dp horizontal margins and nothing vertical, while other
					// devices get 82dp on each side and 36dp at the bottom.
					if (requireContext().isPhone())
						it.setMargins(-16.dp().toInt(), 0, -16.dp().toInt(), 0)
					else it.setMargins(82.dp().toInt(), 0, 82.dp().toInt(), 36.dp().toInt())
				}
				// Landscape gives 5 columns on a phone and 7 otherwise, and portrait gives 3 on a
				// phone and 5 otherwise.
				val columnCount =
					if (resources.isLandscape()) {
						if (requireContext().isPhone()) 5 else 7
					} else {
						if (requireContext().isPhone()) 3 else 5
					}
				val manager = GridLayoutManager(requireContext(), columnCount)
				viewBinding.gifRecyclerView.apply {
					layoutManager = manager
					addItemDecoration(GridSpacingDecoration(spaceSize = 8.dp().toInt()))
					// The binder must be registered before the adapter is attached, because the
					// items already set in the constructor need a binder for their class.
					this@SelectDialogFragment.adapter
						.register(
							GrowMeta::class,
							SelectionAdapter(
								callback,
								selection,
								0
							)
						)
					adapter = this@SelectDialogFragment.adapter
				}
				adapter.notifyDataSetChanged()
				viewBinding.closeView.setOnClickListener(
					ClickDispatcher(
						10,
						this
					)
				)
			}

			else -> {
				// This cast relies on onCreateView having built a DialogLockScreenSelectClockBinding for the
				// skin mode.
				val viewBinding = binding as DialogLockScreenSelectClockBinding
				(viewBinding.container.layoutParams as? FrameLayout.LayoutParams)?.let {
					if (requireContext().isPhone()) it.setMargins(-16.dp().toInt(), 0, -16.dp().toInt(), 0)
					else it.setMargins(82.dp().toInt(), 0, 82.dp().toInt(), 36.dp().toInt())
				}
				val columnCount =
					if (resources.isLandscape()) {
						if (requireContext().isPhone()) 5 else 7
					} else {
						if (requireContext().isPhone()) 3 else 5
					}
				val manager = GridLayoutManager(requireContext(), columnCount)
				viewBinding.gifRecyclerView.apply {
					layoutManager = manager
					addItemDecoration(GridSpacingDecoration(spaceSize = 8.dp().toInt()))
					this@SelectDialogFragment.adapter
						.register(
							ClockSkin::class,
							SelectionAdapter(selection, ClickHandler(5, this@SelectDialogFragment))
						)
					adapter = this@SelectDialogFragment.adapter
				}
				adapter.notifyDataSetChanged()
				viewBinding.closeView.setOnClickListener(
					ClickDispatcher(
						16,
						this
					)
				)
			}
		}

	}

	/**
	 * Any configuration change closes the dialog rather than rebuilding the grid for the new
	 * orientation or size.
	 */
	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)
		dismiss()
	}

}
