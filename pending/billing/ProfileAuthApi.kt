package billing

import Tg.x_2
import Xg.f_2
import Xg.y_2
import gf.w_2

/**
 * The result goes to LegalUpdateResponseMapper, which branches on its status code.
 */
interface ProfileAuthApi {

    @f_2
    fun getLegalUpdate(@y_2 url: String): w_2<x_2<Void>>

}
