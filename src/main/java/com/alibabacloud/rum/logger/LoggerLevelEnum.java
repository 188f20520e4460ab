package com.alibabacloud.rum.logger;

/**
 * Log levels of the RUM SDK, from the most talkative to the most severe: a message prints when its
 * level is at or above the level set.
 */
public enum LoggerLevelEnum {
    ALIBABACLOUD_RUM_LEVEL_VERBOSE,
    ALIBABACLOUD_RUM_LEVEL_DEBUG,
    ALIBABACLOUD_RUM_LEVEL_INFO,
    ALIBABACLOUD_RUM_LEVEL_WARNING,
    ALIBABACLOUD_RUM_LEVEL_ERROR,
    ALIBABACLOUD_RUM_LEVEL_ASSERT
}
