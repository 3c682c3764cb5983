package app.extensions

import Tg.m_2
import domain.ApiException

/**
 * Null unless this is an ApiException whose cause is an m_2.
 */
fun Throwable.getHttpStatusCode(): Int? {
    return (this as? ApiException)?.cause?.let { (it as? m_2)?.a() }
}
