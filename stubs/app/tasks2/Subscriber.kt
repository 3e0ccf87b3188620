package app.tasks2

/**
 * Stands in for the sessions SDK's session subscriber (Firebase Sessions, not served): a monitoring
 * provider that Dependency holds once registered. Nothing calls a member of it here.
 */
interface Subscriber
