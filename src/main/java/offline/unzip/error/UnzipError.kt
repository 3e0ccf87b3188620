package offline.unzip.error

/** Why unpacking an offline package failed: [DuplicateName], [InvalidName] or [UnzipFail]. */
abstract class UnzipError
