package pipeline

/**
 * One item handed along a processing pipeline.
 */
interface PipelineItem
