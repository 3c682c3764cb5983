package app.upload

/** The image host refused a picture (its moderation rejected it), so the profile was not saved. */
class ProfileSaveException : Exception()
