package descriptors.error;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.descriptors.a0_2;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.f_2;
import kotlin.reflect.jvm.internal.impl.descriptors.b0_2;
import kotlin.reflect.jvm.internal.impl.descriptors.c0_2;
import kotlin.reflect.jvm.internal.impl.descriptors.d_2;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.d0_2;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.q_2;
import kotlin.reflect.jvm.internal.impl.descriptors.j_2;
import kotlin.reflect.jvm.internal.impl.descriptors.m0_2;
import kotlin.reflect.jvm.internal.impl.descriptors.p_2;
import kotlin.reflect.jvm.internal.impl.types.k0_2;
import kotlin.reflect.jvm.internal.impl.types.l_2;
import kotlin.reflect.jvm.internal.impl.types.s_2;

/**
 * <p>Title: ErrorFunctionDescriptor</p>
 * <p>Description: Descriptor meant for an Error function; every copy or builder returns this same instance
 *
 */
public class ErrorFunctionDescriptor extends d0_2 {

  /**
   * Passes null as the second argument, the fixed name "<ERROR FUNCTION>", and always the
   * DECLARATION kind.
   */
  public ErrorFunctionDescriptor(d_2 containingDeclaration, l_2.c_2 typeConstructor) {
    super(containingDeclaration, null, f_2.a_2.a,
        kotlin.reflect.jvm.internal.impl.name.f_2.f("<ERROR FUNCTION>"), CallableMemberDescriptor.Kind.DECLARATION,
        c0_2.a);
  }

  /**
   * Copy overrides return this instance unchanged, so owner, modality, visibility and kind are
   * ignored and identity comparisons keep holding.
   */
  @Override
  public CallableMemberDescriptor t_4(j_2 newOwner, Modality modality, m0_2 visibility,
      CallableMemberDescriptor.Kind kind, boolean copyOverrides) {
    return this;
  }

  @Override
  public b0_2 G0_2(j_2 newOwner, Modality modality,
      m0_2 visibility, CallableMemberDescriptor.Kind kind, boolean copyOverrides) {
    return this;
  }

  @Override
  public p_2 E_2(j_2 newOwner, Modality modality,
      m0_2 visibility, CallableMemberDescriptor.Kind kind, boolean copyOverrides) {
    return this;
  }

  /**
   * The new name, annotations and source are ignored as well.
   */
  @Override
  public q_2 M(j_2 newOwner, p_2 original,
      CallableMemberDescriptor.Kind kind, kotlin.reflect.jvm.internal.impl.name.f_2 newName, f_2 annotations,
      c0_2 source) {
    return this;
  }

  /**
   * Every setter is a no-op that returns the same builder, and build yields this descriptor, so no
   * configured change ever takes effect.
   */
  @Override
  public p_2.a_2<? extends b0_2> r() {
    return new p_2.a_2() {
      @Override
      public p_2 build() {
        return ErrorFunctionDescriptor.this;
      }

      @Override
      public p_2.a_2 a(List content) {
        return this;
      }

      @Override
      public p_2.a_2<b0_2> b(
          m0_2 visibility) {
        return this;
      }

      @Override
      public p_2.a_2<b0_2> c(
          Modality modality) {
        return this;
      }

      @Override
      public p_2.a_2<b0_2> d(a0_2 typeParameters) {
        return this;
      }

      @Override
      public p_2.a_2<b0_2> e() {
        return this;
      }

      @Override
      public p_2.a_2<b0_2> f(
          s_2 substitution) {
        return this;
      }

      @Override
      public p_2.a_2<b0_2> g() {
        return this;
      }

      @Override
      public p_2.a_2<b0_2> h(
          boolean original) {
        return this;
      }

      @Override
      public p_2.a_2<b0_2> i(
          k0_2 type) {
        return this;
      }

      @Override
      public p_2.a_2 j(List content) {
        return this;
      }

      @Override
      public p_2.a_2<b0_2> k(
          j_2 original) {
        return this;
      }

      @Override
      public p_2.a_2<b0_2> l() {
        return this;
      }

      @Override
      public p_2.a_2<b0_2> m(
          CallableMemberDescriptor.Kind original) {
        return this;
      }

      @Override
      public p_2.a_2<b0_2> n(
          f_2 annotations) {
        return this;
      }

      @Override
      public p_2.a_2<b0_2> o(kotlin.reflect.jvm.internal.impl.name.f_2 name) {
        return this;
      }

      @Override
      public p_2.a_2<b0_2> p() {
        return this;
      }
    };
  }

  /**
   * No user data is stored; every key yields null.
   */
  @Override
  public <V> V e0(kotlin.reflect.jvm.internal.impl.descriptors.a_2.a_3<V> key) {
    return null;
  }

  /**
   * Overridden descriptors are discarded, so none are ever recorded.
   */
  @Override
  public void q0(Collection<? extends CallableMemberDescriptor> overriddenDescriptors) {
  }

  /**
   * Always reported as non-suspending.
   */
  @Override
  public boolean isSuspend() {
    return false;
  }

}
