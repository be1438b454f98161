package app.fragment;

/**
 * Implemented by OffsetFragment and by views that receive its forwarded offsets.
 */
public interface OffsetListener
{
    void setOffset ( float offset ) ;
}
