/*
 * Abstract base element that keeps one target object, set once at construction and readable within
 * the package.
 */
package app.model;

import core.BaseElement;

public abstract class TargetHolder extends BaseElement {
    final Object target;

    protected TargetHolder(Object target) {
        this.target = target;
    }
}
