/*
 * Holds a user's profile fields, including a picture and a Cloudinary public id.
 */
package app.purchase

data class PrivateProfile(
    val username: String,
    val description: String,
    val picture: String,
    val cloudinaryPublicId: String
)
