/*
 * Pairs a download entity with a listener. Two beans are equal when their entities' urls are
 * equal, and hashCode uses the same url, so list and map lookups in the store match by url alone.
 */
package unnamed

import android.text.TextUtils

class DownloadBean {
    var entity: DownloadEntity? = null
    var task: DownloadListener3? = null

    /**
     * TextUtils.equals treats two nulls as equal, so beans without an entity or url all equal one
     * another.
     */
    override fun equals(any: Any?): Boolean {
        if (any is DownloadBean) {
            if (TextUtils.equals(entity?.url, any.entity?.url)) {
                return true
            }
        }
        return false
    }

    override fun toString(): String {
        return if (entity == null) {
            "data is null"
        } else "url = " + entity?.url +
                "; path = " + entity?.path +
                "; name = " + entity?.name +
                "; isCache = " + entity?.isCache +
                "; proxyUrl = " + entity?.proxyUrl +
                "; validate = " + entity?.validate +
                "; date = " + entity?.date

    }

    override fun hashCode(): Int {
        return entity?.url?.hashCode() ?: 0
    }
}
