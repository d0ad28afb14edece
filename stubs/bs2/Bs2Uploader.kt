// Stands in for the upload API module's storage uploader key (core Upload2BosCoreImpl implements it).
package bs2

import io.reactivex.Observable

interface Bs2Uploader {
    fun uploadToBs2(fileName: String, contentTypeName: Int, businessTypeName: Int)
    fun uploadToBs2Observable(fileName: String, contentTypeName: Int, businessTypeName: Int): Observable<UploadResult>
}
