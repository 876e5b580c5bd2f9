// Stand-in for the maker's common library, which can't be had: an enum that carries a value.
package com.obviro.common.pattern;

public interface IValueEnum<T> {
  T value();

  class Resolver {
    /**
     * Returns the constant of the given enum class whose value() equals the value, or null when
     * none does.
     */
    public static IValueEnum<?> resolve(Class<? extends IValueEnum<?>> type, Object value) {
      for(IValueEnum<?> constant : type.getEnumConstants()) if(constant.value().equals(value)) return constant;
      return null;
    }
  }
}
