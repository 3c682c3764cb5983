/*
 * Converts a WhatsNewPageDto into a WhatsNewPage by passing its eight fields positionally in
 * declaration order.
 */
package app.whatsnew2

import app.realm.Mapper
import app.whatsnew.WhatsNewPage

class WhatsNewPageDtoToDomainMapper : Mapper<WhatsNewPageDto, WhatsNewPage> {
    override fun map(dataModel: WhatsNewPageDto): WhatsNewPage {
        // Arguments are positional and mostly Int, so an order mismatch with WhatsNewPage's
        // constructor would still compile.
        return WhatsNewPage(
            dataModel.image,
            dataModel.title,
            dataModel.text,
            dataModel.backgroundColor,
            dataModel.animation,
            dataModel.illustration,
            dataModel.id,
            dataModel.featureToggleName
        )
    }
}
