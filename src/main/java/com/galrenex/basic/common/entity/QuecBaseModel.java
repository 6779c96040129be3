package com.galrenex.basic.common.entity;

/**
 * Marks the SDK's model classes.
 */
public interface QuecBaseModel {
}
