/*
 * Shows every property of the color palette object as a labelled swatch in a two-column staggered
 * grid. onCreate reads the palette's member properties by reflection once and pairs each value
 * with its property name. setContent then passes that list into BlockOfColors inside the app
 * theme. Each swatch is an 80dp box filled with the color, with the name centered over it.
 */
package com.evromex.android.presentation.debug

import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import fsb.FsbText
import theme.AppTheme as FsbTheme
import fsb.typography.textStyle
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import colors.Palette as ColorsBase

class FsbComposeColorsActivity : ComponentActivity() {

    /**
     * Renders each color-name pair as one grid cell in list order; an empty list gives an empty
     * grid.
     */
    @Composable
    fun BlockOfColors(colors: List<Pair<Color,String>>) {
        LazyVerticalStaggeredGrid(
            modifier = Modifier.fillMaxSize(),
            columns = StaggeredGridCells.Fixed(2),
            contentPadding = PaddingValues(8.dp),
            verticalItemSpacing = 8.dp,
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            items(
                colors
            ) { (color, name) ->

                Box(
                    modifier = Modifier
                        .height(80.dp)
                        .background(color),
                    contentAlignment = Alignment.Center
                ) {
                    // All labels use the shared textStyle, so the text is not adapted to each
                    // swatch's color.
                    FsbText(
                        modifier = Modifier
                            .fillMaxWidth(),
                        text = name,
                        style = textStyle
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Every color property of ColorsBase, paired with its property name
        val colors =
        ColorsBase::class
            .memberProperties
            .map { (it as KProperty1<in ColorsBase, *>).getter.invoke(ColorsBase) as Color to it.name  }


        // The reflection above needs every member property of the palette to hold a Color; a
        // property of any other type makes the cast throw before any content is set.
        setContent {

            FsbTheme {
                BlockOfColors(colors)
            }
        }


    }

}
