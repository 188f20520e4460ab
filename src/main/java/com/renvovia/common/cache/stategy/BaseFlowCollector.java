/*
 * Abstract FlowCollector that declares no members of its own.
 */
package com.renvovia.common.cache.stategy;

import kotlinx.coroutines.flow.FlowCollector;

public abstract class BaseFlowCollector implements FlowCollector {

}
