package elements;

import coroutines.ContextElement;

/**
 * The kind of context element that narrowing looks for.
 */
public interface TargetElement extends ContextElement {
}
