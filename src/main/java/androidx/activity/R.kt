/*
 * Assigns constraint widgets to WidgetGroup entries per orientation, and offers two helpers, one
 * for lookup and one for sizing. assignGroup reads the widget's group id, then merges or reuses a
 * group from the shared list. It adds the widget, writes the id back, and passes the same list and
 * group to HWType on several widget members and, for a ContainerLayout, on its layoutRun. The list
 * is changed in place. run only forwards task to GroupTypeHolder.Task.dispatch.
 */
package androidx.activity

import androidx.constraintlayout.core.widgets.ConstraintWidget
import o.ContainerLayout
import o.GroupTypeHolder
import o.WidgetGroup
import o.WidgetGroupHelper
import java.util.ArrayList

class R : Runnable {

    /**
     * Exposed as a plain Java field. It stays null after the no-argument constructor, and run
     * passes it on as it is.
     */
    @JvmField
    var task: GroupTypeHolder.Task? = null

    constructor(task: GroupTypeHolder.Task?) {
        this.task = task
    }

    constructor()

    override fun run() {
        GroupTypeHolder.Task.dispatch(task)
    }

    companion object {
        /**
         * Orientation 0 uses ResultReceiver and any other orientation uses onBackPressed, with -1
         * meaning no group. Example: orientation 0, ResultReceiver 5, target0 with groupId 3, and
         * group 5 in list. Group 3 is moved into group 5 through moveTo and removed from list, and
         * group 5 receives the widget.
         */
        @JvmStatic
        fun assignGroup(
            widget: ConstraintWidget,
            orientation: Int,
            list: ArrayList<WidgetGroup>,
            target0: WidgetGroup?
        ): WidgetGroup? {
            var target = target0
            val groupId = if (orientation == 0) {
                widget.ResultReceiver
            } else {
                widget.onBackPressed
            }
            if (groupId != -1 && (target == null || groupId != target.groupId)) {
                for (target1 in list) {
                    if (target1.groupId == groupId) {
                        if (target != null) {
                            target.moveTo(orientation, target1)
                            list.remove(target)
                        }
                        target = target1
                        break
                    }
                }
            } else if (groupId != -1) {
                // The widget already names target's group, so nothing is added or passed on.
                return target
            }
            // With no group yet, a WidgetGroupHelper reuses the listed group named by its first
            // child that has an id for this orientation, and later children are skipped. Otherwise
            // a new group is made, and the chosen group is appended to list.
            if (target == null) {
                if (widget is WidgetGroupHelper) {
                    val enabled: WidgetGroupHelper = widget
                    var i = 0
                    val count = enabled.count
                    while (i < count) {
                        val widget1 = enabled.widgets[i]
                        val id: Int
                        id = if (orientation == 0 && widget1.ResultReceiver != -1) {
                            widget1.ResultReceiver
                        } else if (!(orientation == 1 && widget1.onBackPressed != -1)) {
                            i++
                            continue
                        } else {
                            widget1.onBackPressed
                        }
                        if (id != -1) {
                            for (target1 in list) {
                                if (target1.groupId == id) {
                                    target = target1
                                    break
                                }
                            }
                        }
                        break
                    }
                }
                if (target == null) {
                    target = WidgetGroup(orientation)
                }
                list.add(target)
            }
            // Only a newly added widget writes its id and passes the group on.
            val changed: Int = if (target.widgets.contains(widget)) {
                0
            } else {
                target.widgets.add(widget)
                1
            }
            if (changed != 0) {
                if (widget is ContainerLayout) {
                    val layout: ContainerLayout = widget
                    // direction 0 groups the layout run in orientation 1, and any other direction
                    // uses 0.
                    layout.layoutRun.HWType(if (layout.direction == 0) 1 else 0, list, target)
                }
                if (orientation == 0) {
                    widget.ResultReceiver = target.groupId
                    widget.`access$onBackPressed$s1027565324`.HWType(orientation, list, target)
                    widget.addOnTrimMemoryListener.HWType(orientation, list, target)
                } else {
                    widget.onBackPressed = target.groupId
                    widget.addOnUserLeaveHintListener.HWType(orientation, list, target)
                    widget.`ActivityViewModelLazyKt$viewModels$3`.HWType(orientation, list, target)
                    widget.`ActivityViewModelLazyKt$viewModels$factoryPromise$1`.HWType(orientation, list, target)
                }
                widget.`ActivityViewModelLazyKt$viewModels$2`.HWType(orientation, list, target)
            }
            return target
        }

        @JvmStatic
        fun findGroupById(list: ArrayList<WidgetGroup>, groupId: Int): WidgetGroup? {
            for (target in list) {
                if (groupId == target.groupId) {
                    return target
                }
            }
            return null
        }

        /**
         * True when either axis can size itself: FIXED, WRAP_CONTENT, or MATCH_PARENT under a
         * parent axis that is not WRAP_CONTENT. Example: width MATCH_PARENT inside a WRAP_CONTENT
         * parent width, with height MATCH_CONSTRAINT, gives false.
         */
        @JvmStatic
        fun needsWrap(
            parentWidth: ConstraintWidget.DimensionBehaviour,
            parentHeight: ConstraintWidget.DimensionBehaviour,
            width: ConstraintWidget.DimensionBehaviour,
            height: ConstraintWidget.DimensionBehaviour
        ): Boolean {
            val i = if (width == ConstraintWidget.DimensionBehaviour.FIXED ||
                width == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT ||
                (width == ConstraintWidget.DimensionBehaviour.MATCH_PARENT && parentWidth != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT)
            ) {
                1
            } else {
                0
            }
            val i1 = if (height == ConstraintWidget.DimensionBehaviour.FIXED ||
                height == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT ||
                (height == ConstraintWidget.DimensionBehaviour.MATCH_PARENT && parentHeight != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT)
            ) {
                1
            } else {
                0
            }
            return i != 0 || i1 != 0
        }
    }

    object id {
        const val report_drawn: Int = 0x7f0a0277
        const val view_tree_on_back_pressed_dispatcher_owner: Int = 0x7f0a0354
    }
}
