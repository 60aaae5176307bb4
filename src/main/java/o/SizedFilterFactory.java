/*
 * An abstract FilterFactory whose static of method reads four float values from any FilterFactory
 * and passes them to the UniformHeightFactory constructor.
 */
package o;

import org.junit.runner.FilterFactory;

public abstract class SizedFilterFactory implements FilterFactory
{
    public static FilterFactory of(final FilterFactory filterFactory) {
        // The arguments go to the constructor by position in this order: valueOf, ReaderException,
        // values, then HWType.
        final float firstValue = filterFactory.valueOf();
        final float secondValue = filterFactory.ReaderException();
        final float thirdValue = filterFactory.values();
        final float fourthValue = filterFactory.HWType();
        return new UniformHeightFactory(firstValue, secondValue, thirdValue, fourthValue);
    }
    
    @Override
    public abstract float HWType();
    
    @Override
    public abstract float ReaderException();
    
    @Override
    public abstract float valueOf();
    
    @Override
    public abstract float values();
}
