/*
 * Builds a debug screen that shows every typography token as a sample line of text, each drawn in
 * the style it names. FsbComposeFontStylesScreen wraps the content in AppTheme, and TextStyleList
 * then lays out a Scaffold with a top bar and a lazily composed column. The style list is a fixed
 * table of label resources and text styles, so its order is the order the rows appear on screen.
 * The caller's onCloseClicked is passed straight to the top bar's click handler, and that is the
 * only way this screen reports back. The screen holds no state of its own.
 */
package app.debug.fontstyles

import K.e_2
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import colors.colorTokens
import fsb.FsbText
import app.attrs.ImageResources
import app.attrs.ResourceIds
import theme.AppTheme
import topbar.FsbTopBar
import typography.typographyTokens

/**
 * 排版展示 屏幕
 */
@Composable
fun FsbComposeFontStylesScreen(onCloseClicked: () -> Unit) {
    // AppTheme sits outside TextStyleList, so every MaterialTheme typography and colour read
    // inside that function resolves under whatever AppTheme provides. If TextStyleList were called
    // outside this wrapper, the samples could show values from some other theme.
    AppTheme {
        // The close callback is handed down unchanged. Nothing is wrapped around it, so a single
        // tap on the top bar leads to a single call of onCloseClicked.
        TextStyleList(onCloseClicked)
    }
}

/**
 * Builds the label-to-style table and renders it. The table is rebuilt on every recomposition
 * because it is not wrapped in remember. Each style is read from MaterialTheme.typographyTokens at
 * that moment, so a change in the theme shows up in the rows the next time they are drawn. Most
 * styles appear under two labels in a row. In a few places the pairs are interleaved, so the two
 * labels of one style sit three rows apart. For example, m3 and n3 both use j0, with the i3 and e3
 * rows between them.
 */
@Composable
private fun TextStyleList(onCloseClicked: () -> Unit) {
    // Each entry pairs a label string resource with the text style it is rendered in
    val listOfStyles = listOf(
        ResourceIds.h1 to MaterialTheme.typographyTokens.f(),
        ResourceIds.i1 to MaterialTheme.typographyTokens.f(),
        ResourceIds.l1 to MaterialTheme.typographyTokens.h(),
        ResourceIds.m1 to MaterialTheme.typographyTokens.h(),
        ResourceIds.j1 to MaterialTheme.typographyTokens.g(),
        ResourceIds.k1 to MaterialTheme.typographyTokens.g(),
        ResourceIds.f1 to MaterialTheme.typographyTokens.e(),
        ResourceIds.g1 to MaterialTheme.typographyTokens.e(),
        ResourceIds.p1 to MaterialTheme.typographyTokens.j(),
        ResourceIds.q1 to MaterialTheme.typographyTokens.j(),
        ResourceIds.t1 to MaterialTheme.typographyTokens.l(),
        ResourceIds.u1 to MaterialTheme.typographyTokens.l(),
        ResourceIds.r1 to MaterialTheme.typographyTokens.k(),
        ResourceIds.s1 to MaterialTheme.typographyTokens.k(),
        ResourceIds.n1 to MaterialTheme.typographyTokens.i(),
        ResourceIds.o1 to MaterialTheme.typographyTokens.i(),
        ResourceIds.x1 to MaterialTheme.typographyTokens.n(),
        ResourceIds.y1 to MaterialTheme.typographyTokens.n(),
        ResourceIds.B1 to MaterialTheme.typographyTokens.p(),
        ResourceIds.C1 to MaterialTheme.typographyTokens.p(),
        ResourceIds.z1 to MaterialTheme.typographyTokens.o(),
        ResourceIds.A1 to MaterialTheme.typographyTokens.o(),
        ResourceIds.v1 to MaterialTheme.typographyTokens.m(),
        ResourceIds.w1 to MaterialTheme.typographyTokens.m(),
        ResourceIds.F1 to MaterialTheme.typographyTokens.r(),
        ResourceIds.G1 to MaterialTheme.typographyTokens.r(),
        ResourceIds.J1 to MaterialTheme.typographyTokens.t(),
        ResourceIds.K1 to MaterialTheme.typographyTokens.t(),
        ResourceIds.H1 to MaterialTheme.typographyTokens.s(),
        ResourceIds.I1 to MaterialTheme.typographyTokens.s(),
        ResourceIds.D1 to MaterialTheme.typographyTokens.q(),
        ResourceIds.E1 to MaterialTheme.typographyTokens.q(),
        ResourceIds.N1 to MaterialTheme.typographyTokens.v(),
        ResourceIds.O1 to MaterialTheme.typographyTokens.v(),
        ResourceIds.R1 to MaterialTheme.typographyTokens.x(),
        ResourceIds.S1 to MaterialTheme.typographyTokens.x(),
        ResourceIds.P1 to MaterialTheme.typographyTokens.w(),
        ResourceIds.Q1 to MaterialTheme.typographyTokens.w(),
        ResourceIds.L1 to MaterialTheme.typographyTokens.u(),
        ResourceIds.M1 to MaterialTheme.typographyTokens.u(),
        ResourceIds.V1 to MaterialTheme.typographyTokens.z(),
        ResourceIds.W1 to MaterialTheme.typographyTokens.z(),
        ResourceIds.Z1 to MaterialTheme.typographyTokens.B(),
        ResourceIds.a2 to MaterialTheme.typographyTokens.B(),
        ResourceIds.X1 to MaterialTheme.typographyTokens.A(),
        ResourceIds.Y1 to MaterialTheme.typographyTokens.A(),
        ResourceIds.T1 to MaterialTheme.typographyTokens.y(),
        ResourceIds.U1 to MaterialTheme.typographyTokens.y(),
        ResourceIds.x3 to MaterialTheme.typographyTokens.n0(),
        ResourceIds.y3 to MaterialTheme.typographyTokens.n0(),
        ResourceIds.v3 to MaterialTheme.typographyTokens.C(),
        ResourceIds.w3 to MaterialTheme.typographyTokens.C(),
        ResourceIds.l3 to MaterialTheme.typographyTokens.i0(),
        ResourceIds.o3 to MaterialTheme.typographyTokens.i0(),
        ResourceIds.h3 to MaterialTheme.typographyTokens.g0(),
        ResourceIds.k3 to MaterialTheme.typographyTokens.g0(),
        ResourceIds.d3 to MaterialTheme.typographyTokens.e0(),
        ResourceIds.g3 to MaterialTheme.typographyTokens.e0(),
        ResourceIds.Z2 to MaterialTheme.typographyTokens.c0(),
        ResourceIds.c3 to MaterialTheme.typographyTokens.c0(),
        ResourceIds.V2 to MaterialTheme.typographyTokens.a0(),
        ResourceIds.Y2 to MaterialTheme.typographyTokens.a0(),
        ResourceIds.R2 to MaterialTheme.typographyTokens.Y(),
        ResourceIds.U2 to MaterialTheme.typographyTokens.Y(),
        ResourceIds.m3 to MaterialTheme.typographyTokens.j0(),
        ResourceIds.i3 to MaterialTheme.typographyTokens.h0(),
        ResourceIds.e3 to MaterialTheme.typographyTokens.f0(),
        ResourceIds.n3 to MaterialTheme.typographyTokens.j0(),
        ResourceIds.j3 to MaterialTheme.typographyTokens.h0(),
        ResourceIds.f3 to MaterialTheme.typographyTokens.f0(),
        ResourceIds.a3 to MaterialTheme.typographyTokens.d0(),
        ResourceIds.b3 to MaterialTheme.typographyTokens.d0(),
        ResourceIds.W2 to MaterialTheme.typographyTokens.b0(),
        ResourceIds.X2 to MaterialTheme.typographyTokens.b0(),
        ResourceIds.S2 to MaterialTheme.typographyTokens.Z(),
        ResourceIds.T2 to MaterialTheme.typographyTokens.Z(),
        ResourceIds.O2 to MaterialTheme.typographyTokens.X(),
        ResourceIds.P2 to MaterialTheme.typographyTokens.X(),
        ResourceIds.I2 to MaterialTheme.typographyTokens.U(),
        ResourceIds.J2 to MaterialTheme.typographyTokens.U(),
        ResourceIds.C2 to MaterialTheme.typographyTokens.R(),
        ResourceIds.D2 to MaterialTheme.typographyTokens.R(),
        ResourceIds.M2 to MaterialTheme.typographyTokens.W(),
        ResourceIds.N2 to MaterialTheme.typographyTokens.W(),
        ResourceIds.G2 to MaterialTheme.typographyTokens.T(),
        ResourceIds.H2 to MaterialTheme.typographyTokens.T(),
        ResourceIds.A2 to MaterialTheme.typographyTokens.Q(),
        ResourceIds.B2 to MaterialTheme.typographyTokens.Q(),
        ResourceIds.w2 to MaterialTheme.typographyTokens.O(),
        ResourceIds.s2 to MaterialTheme.typographyTokens.M(),
        ResourceIds.o2 to MaterialTheme.typographyTokens.K(),
        ResourceIds.x2 to MaterialTheme.typographyTokens.O(),
        ResourceIds.t2 to MaterialTheme.typographyTokens.M(),
        ResourceIds.p2 to MaterialTheme.typographyTokens.K(),
        ResourceIds.k2 to MaterialTheme.typographyTokens.I(),
        ResourceIds.g2 to MaterialTheme.typographyTokens.G(),
        ResourceIds.c2 to MaterialTheme.typographyTokens.E(),
        ResourceIds.l2 to MaterialTheme.typographyTokens.I(),
        ResourceIds.h2 to MaterialTheme.typographyTokens.G(),
        ResourceIds.d2 to MaterialTheme.typographyTokens.E(),
        ResourceIds.L2 to MaterialTheme.typographyTokens.V(),
        ResourceIds.Q2 to MaterialTheme.typographyTokens.V(),
        ResourceIds.F2 to MaterialTheme.typographyTokens.S(),
        ResourceIds.K2 to MaterialTheme.typographyTokens.S(),
        ResourceIds.z2 to MaterialTheme.typographyTokens.P(),
        ResourceIds.E2 to MaterialTheme.typographyTokens.P(),
        ResourceIds.v2 to MaterialTheme.typographyTokens.N(),
        ResourceIds.y2 to MaterialTheme.typographyTokens.N(),
        ResourceIds.r2 to MaterialTheme.typographyTokens.L(),
        ResourceIds.u2 to MaterialTheme.typographyTokens.L(),
        ResourceIds.n2 to MaterialTheme.typographyTokens.J(),
        ResourceIds.q2 to MaterialTheme.typographyTokens.J(),
        ResourceIds.j2 to MaterialTheme.typographyTokens.H(),
        ResourceIds.m2 to MaterialTheme.typographyTokens.H(),
        ResourceIds.f2 to MaterialTheme.typographyTokens.F(),
        ResourceIds.i2 to MaterialTheme.typographyTokens.F(),
        ResourceIds.b2 to MaterialTheme.typographyTokens.D(),
        ResourceIds.e2 to MaterialTheme.typographyTokens.D(),
        ResourceIds.t3 to MaterialTheme.typographyTokens.m0(),
        ResourceIds.u3 to MaterialTheme.typographyTokens.m0(),
        ResourceIds.r3 to MaterialTheme.typographyTokens.l0(),
        ResourceIds.s3 to MaterialTheme.typographyTokens.l0(),
        ResourceIds.p3 to MaterialTheme.typographyTokens.k0(),
        ResourceIds.q3 to MaterialTheme.typographyTokens.k0(),
        ResourceIds.d1 to MaterialTheme.typographyTokens.d(),
        ResourceIds.e1 to MaterialTheme.typographyTokens.d(),
        ResourceIds.b1 to MaterialTheme.typographyTokens.c(),
        ResourceIds.c1 to MaterialTheme.typographyTokens.c(),
        ResourceIds.Z0 to MaterialTheme.typographyTokens.b(),
        ResourceIds.a1 to MaterialTheme.typographyTokens.b(),
    )

    // The Scaffold's top bar supplies the title, the leading icon and the elevation. Its click is
    // the screen's only exit path, and the screen does not dismiss itself. The content lambda
    // receives the padding the Scaffold reserves for the bar, which the list below must apply.
    Scaffold(
        topBar = {
            FsbTopBar(
                title = ResourceIds.z3,
                iconFrom = ImageResources.c,
                elevation = e_2.a.b(),
                onClick = onCloseClicked
            )
        }
    ) {
        // LazyColumn composes only the rows currently in view, so the long table is never laid out
        // all at once. Arrangement.spacedBy puts an 8 dp gap between neighbouring rows only, not
        // before the first row or after the last.
        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            modifier = Modifier
                .padding(it)
                .fillMaxWidth(),
        ) {
            // Each Pair is destructured into its label resource and its style. The rows keep the
            // list order because no key or sorting is applied. Adding or moving an entry in
            // listOfStyles therefore changes its position on screen directly.
            items(listOfStyles) { (labelRes, textStyle) ->
                val text = stringResource(id = labelRes)
                // The label text is resolved with stringResource during composition, so it follows
                // the current locale and configuration. The background is a theme colour token
                // drawn at 20% alpha through the modifier passed to FsbText. It makes the area
                // each style's text takes up visible against the page, so line height and padding
                // differences between styles can be compared.
                FsbText(
                    modifier = Modifier.background(MaterialTheme.colorTokens.a().o().copy(alpha = 0.2f)),
                    text = text,
                    style = textStyle
                )
            }
        }
    }
}
