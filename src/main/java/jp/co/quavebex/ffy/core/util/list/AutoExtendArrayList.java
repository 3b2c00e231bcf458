package jp.co.quavebex.ffy.core.util.list;

import java.util.ArrayList;
import java.util.Collection;

import jp.co.quavebex.ffy.core.util.reflection.ReflectionUtil;

/**
 * List that pads itself with new default instances of cls when get or set reaches past the end.
 */
public class AutoExtendArrayList<E> extends ArrayList<E>{

    private static final long serialVersionUID = 5119608405919077753L;
    private Class<E> cls = null;
    
    public AutoExtendArrayList(Class<E> cls){
        super();
        this.cls = cls;
    }

    public AutoExtendArrayList(Class<E> cls, Collection<? extends E> c){
        super(c);
        this.cls = cls;
    }
    
    public AutoExtendArrayList(Class<E> cls, int initialCapacity){
        super(initialCapacity);
        this.cls = cls;
    }

    /**
     * An index at or beyond size grows the list to index + 1 elements, e.g. size 2, get(4) gives
     * size 5. Negative indexes go straight to ArrayList and throw.
     */
    public E get(int index){
        if(index >= this.size()){
            do{
                this.add(ReflectionUtil.newDefaultInstance(this.cls));
            }while(this.size() <= index);
        }
        return super.get(index);
    }
    
    public E set(int index, E element){
        if(index >= this.size()){
            do{
                this.add(ReflectionUtil.newDefaultInstance(this.cls));
            }while(this.size() <= index);
        }
        return super.set(index, element);
    }

}
