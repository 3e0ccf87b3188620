package model

/** A user as the user router hands it out; no caller built here reads its fields. */
open class UserInfo
