package tasks.contexts;

/**
 * Marks the entry stage of a page context (such as the course page): it works out the context's
 * codes, keeps them in the session and redirects to one of the context's sub-pages.
 */
public interface ContextInicializer {
}
