package com.renvovia.components.adapter

import com.renvovia.components.bean.common.EventType
import com.renvovia.loki.lopt.component.DomEvent

/** The EventType of this event, or null for a type no component treats apart. */
fun DomEvent.getEventType(): EventType? = EventType.entries.firstOrNull { it.type == type }
