/**
 * An abstract layer between Scheme and PrimitiveMember that adds no members of its own.
 */
abstract class Primitive extends Scheme
{
}
