package app.executor3

/** The configuration a repository loader is built with. */
class ConfigSource
