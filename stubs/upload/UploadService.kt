// Stands in for the upload API module's file-upload service (Darts key; the plug-in's UploadBs2CoreDelegateImpl
// serves it). type: content type, option: business type.
package upload

import bs2.UploadResult
import io.reactivex.Observable

interface UploadService {
    fun uploadToBs2(path: String, type: Int)
    fun uploadToBs2(path: String, type: Int, option: Int)
    fun uploadToBs2Observable(path: String, type: Int): Observable<UploadResult>
    fun uploadToBs2Observable(path: String, type: Int, option: Int): Observable<UploadResult>
}
