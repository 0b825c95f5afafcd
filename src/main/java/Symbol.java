/**
 * One character element of a Row, measured and drawn by View.
 */
class Symbol
{   char c;

    Symbol( char c )
    {   this.c = c;
    }
}
