// Stand-in for the base SDK's event "a picture was clipped": the clipped file's path ("" when none came back).
package clip

data class ClipPathEvent(val path: String)
