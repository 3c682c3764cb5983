package app.upload

/** The image server refused an uploaded picture (its moderation rejected it). */
class ProfileSaveException : RuntimeException("the uploaded picture was rejected")
