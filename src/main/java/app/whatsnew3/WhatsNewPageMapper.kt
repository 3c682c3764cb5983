/*
 * Copies every field of a WhatsNewPage unchanged into a WhatsNewPageViewModel, without any
 * conversion or defaults.
 */
package app.whatsnew3

import app.realm.Mapper
import app.whatsnew.WhatsNewPage

class WhatsNewPageMapper : Mapper<WhatsNewPage, WhatsNewPageViewModel> {
    override fun map(domainModel: WhatsNewPage) =
        WhatsNewPageViewModel(image = domainModel.image, title = domainModel.title, text = domainModel.text,
                              backgroundColor = domainModel.backgroundColor, animation = domainModel.animation,
                              illustration = domainModel.illustration, id = domainModel.id,
                              featureToggleName = domainModel.featureToggleName)
}
