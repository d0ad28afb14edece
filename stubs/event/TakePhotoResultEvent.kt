// Stands in for the host's event that a photo was taken / picked for the profile (the local path).
package event

class TakePhotoResultEvent(val path: String)
