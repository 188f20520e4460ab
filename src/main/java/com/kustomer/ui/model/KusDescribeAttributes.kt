package com.kustomer.ui.model

import java.io.Serializable

/** Attributes the app describes a new conversation with; passed to the chat screen as an argument. */
class KusDescribeAttributes : Serializable
