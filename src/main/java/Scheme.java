/**
 * A node of the document tree; copy rebuilds a subtree under the given parent.
 */
abstract class Scheme
{   Scheme parent;

    abstract Scheme copy( Scheme parent );
}
