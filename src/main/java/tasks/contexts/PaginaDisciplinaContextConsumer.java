package tasks.contexts;

/**
 * Marks a page that runs inside the subject page's context: it reads the subject, course, plan and
 * branch that the subject page keeps in the session (the *_CTX_DISCIP keys).
 */
public interface PaginaDisciplinaContextConsumer {
}
