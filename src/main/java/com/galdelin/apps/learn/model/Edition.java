package com.galdelin.apps.learn.model;

/**
 * The editions a category belongs to.
 */
public enum Edition {
    LITE, PRO
}
