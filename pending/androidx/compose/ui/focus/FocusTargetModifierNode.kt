package androidx.compose.ui.focus

import focus.FocusEventModifierNode
import focus.FocusPropertiesModifierNode
import focus.FocusState
import focus.FocusStateImpl
import focus.FocusStateImpl.Active
import focus.FocusStateImpl.ActiveParent
import focus.FocusStateImpl.Captured
import focus.FocusStateImpl.Inactive
import focus.invokeFocusTargetPropertiesChangedCallback
import local.FocusRequesterLocal
import local.LocalFocusRequester
import modifier.ModifierLocalNode
import node.LayoutNode
import node.ModifierNodeElement
import node.Nodes
import node.ObserverNode
import node.observeReads
import node.requireLayoutNode
import node.requireOwner
import ui.Modifier

internal class FocusTargetModifierNode :
    Modifier.Node(),
    ObserverNode,
    ModifierLocalNode {

    var focusStateImpl: FocusStateImpl = Inactive
        internal set

    val focusState: FocusState
        get() = focusStateImpl

    /**
     * Detaching a focused node forces focus off in the owner; a parent of the focused node drops
     * its focused children and becomes Inactive.
     */
    override fun onDetach() {
        when (focusState) {
            Active,
            Captured -> requireOwner().focusOwner.clearFocus(true)
            ActiveParent -> {
                clearFocusedChildren()
                focusStateImpl = Inactive
            }
            Inactive -> clearFocusedChildren()
        }
    }

    val focusRequesterLocal: FocusRequesterLocal?
        get() = currentValueOf(LocalFocusRequester)

    fun fetchFocusProperties(): FocusProperties {
        val properties = FocusPropertiesImpl()
        val mask = Nodes.FocusProperties.mask or Nodes.FocusTarget.mask
        // Throws IllegalStateException when called on a detached node, since the walk needs the
        // layout tree.
        check(node.isAttached)
        // Walks up the ancestors, applying focus properties until the nearest focus target.
        var current: Modifier.Node? = node.parent
        var layout: LayoutNode? = requireLayoutNode()
        while (layout != null) {
            // If neither kind appears in this layout node's aggregate kind set, its chain is
            // skipped without visiting each node.
            if (layout.nodes.head.aggregateChildKindSet and mask != 0) {
                while (current != null) {
                    if (current.kindSet and mask != 0) {
                        // Stop at the nearest ancestor focus target: properties above it belong to
                        // that target, not to this one.
                        if (Nodes.FocusTarget.mask and current.kindSet != 0) {
                            return properties
                        }
                        check(current is FocusPropertiesModifierNode)
                        current.applyFocusProperties(properties)
                    }
                    current = current.parent
                }
            }
            layout = layout.parent
            // Continue from the tail of the parent layout node's chain, so nodes are visited
            // nearest first.
            current = layout?.nodes?.tail
        }
        return properties
    }

    fun refreshFocusState() {
        when (focusState) {
            Active,
            Captured -> {
                lateinit var focusProperties: FocusProperties
                // Reading the properties inside observeReads makes later changes to them call
                // onObserverModified.
                observeReads {
                    focusProperties = fetchFocusProperties()
                }
                // A focused node whose properties now forbid focus loses focus with force.
                if (!focusProperties.canFocus) {
                    requireOwner().focusOwner.clearFocus(true)
                }
            }
            ActiveParent -> {}
            Inactive -> {}
        }
    }

    object FocusTargetModifierElement : ModifierNodeElement<FocusTargetModifierNode>() {
        override fun create(): FocusTargetModifierNode {
            return FocusTargetModifierNode()
        }

        override fun update(node: FocusTargetModifierNode) = node

        /**
         * Only one element exists, so identity equality and a fixed hash code stay consistent.
         */
        override fun equals(other: Any?): Boolean {
            return other === this
        }

        override fun hashCode(): Int {
            return 1739042953
        }
    }

    /**
     * Refreshes the focus state and invokes the properties changed callback if the state changed.
     */
    override fun onObserverModified() {
        val previousFocusState = focusState
        refreshFocusState()
        if (previousFocusState != focusState) {
            invokeFocusTargetPropertiesChangedCallback()
        }
    }

    fun clearFocusedChildren() {
        val mask = Nodes.FocusEvent.mask or Nodes.FocusTarget.mask
        check(node.isAttached)
        // Schedules an invalidation for every focus event node among the ancestors.
        var current: Modifier.Node? = node.parent
        var layout: LayoutNode? = requireLayoutNode()
        while (layout != null) {
            if (layout.nodes.head.aggregateChildKindSet and mask != 0) {
                while (current != null) {
                    // Focus targets are skipped but do not end the walk, so event nodes above them
                    // are also invalidated.
                    if (current.kindSet and mask != 0 && Nodes.FocusTarget.mask and current.kindSet == 0) {
                        check(current is FocusEventModifierNode)
                        requireOwner().focusOwner.scheduleInvalidation(current)
                    }
                    current = current.parent
                }
            }
            layout = layout.parent
            current = layout?.nodes?.tail
        }
    }
}
