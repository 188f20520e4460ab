package com.kustomer.ui.repository

/** A markdown image in a message body, ![alt](url); each one becomes its own shown part. */
internal val imageRegex = Regex("""!\[[^\]]*]\([^)\s]+\)""")

/** A web address, as taken out of a markdown image. */
internal val urlRegex = Regex("""https?://[^\s)]+""")
