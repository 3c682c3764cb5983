package backend

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull

/** How the tests read a Compose screen: the unmerged semantics nodes of every Compose view under [view]. */
fun nodes(view: View): List<SemanticsNode> = when (view) {
    is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
    is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
    else -> emptyList()
}

/** The node's own text, its parts joined. */
fun SemanticsNode.text(): String? = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

/** The texts of the text views under [view]. */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
