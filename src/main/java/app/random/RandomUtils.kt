/*
 * Declares an empty RandomUtils class with no members.
 */
package app.random

class RandomUtils {}
