/*
 * A function descriptor whose copy, substitution and builder paths all hand back this same
 * instance, so no call through them creates a new descriptor or changes this one. It is built with
 * the special name <ERROR FUNCTION>, empty annotations, kind DECLARATION and no source element.
 * The anonymous CopyBuilder accepts every setter call and returns itself, and its build returns
 * the enclosing descriptor. User data is never kept: putUserData is ignored and getUserData
 * answers null, overridden descriptors are discarded, and isSuspend is false.
 */
package descriptors.error;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility;
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.FunctionDescriptorImpl;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.SimpleFunctionDescriptorImpl;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitution;

/**
 * <p>Title: ErrorFunctionDescriptor</p>
 * <p>Description: Descriptor meant for an Error function; every copy or builder returns this same instance
 *
 */
public class ErrorFunctionDescriptor extends SimpleFunctionDescriptorImpl {

  /**
   * Only containingDeclaration reaches the superclass, as the owner. The name, kind, annotations
   * and source are fixed, so every instance looks the same apart from its owner.
   */
  public ErrorFunctionDescriptor(ClassDescriptor containingDeclaration, TypeConstructor typeConstructor) {
    super(containingDeclaration, null, Annotations.Companion.getEMPTY(),
        Name.special("<ERROR FUNCTION>"), CallableMemberDescriptor.Kind.DECLARATION,
        SourceElement.NO_SOURCE);
  }

  /**
   * Ignores the new owner, modality, visibility, kind and copyOverrides flag. For example, asking
   * for a private copy owned by another declaration still yields this object, with its original
   * owner.
   */
  @Override
  public SimpleFunctionDescriptor copy(DeclarationDescriptor newOwner, Modality modality,
      DescriptorVisibility visibility, CallableMemberDescriptor.Kind kind, boolean copyOverrides) {
    return this;
  }

  /**
   * Every request for a substituted copy gets this instance back. The owner, original, name,
   * annotations and source passed in have no effect.
   */
  @Override
  public FunctionDescriptorImpl createSubstitutedCopy(DeclarationDescriptor newOwner, FunctionDescriptor original,
      CallableMemberDescriptor.Kind kind, Name newName, Annotations annotations,
      SourceElement source) {
    return this;
  }

  @Override
  public FunctionDescriptor.CopyBuilder<SimpleFunctionDescriptor> newCopyBuilder() {
    // Makes a new builder object on each call, but the builder holds no state. Each setter drops
    // its argument and returns the builder, so calls can be chained in any order.
    return new FunctionDescriptor.CopyBuilder<SimpleFunctionDescriptor>() {
      @Override
      public SimpleFunctionDescriptor build() {
        // Returns the enclosing descriptor rather than a copy, so nothing set on the builder ever
        // shows up in the result.
        return ErrorFunctionDescriptor.this;
      }

      @Override
      public FunctionDescriptor.CopyBuilder<SimpleFunctionDescriptor> setValueParameters(List content) {
        return this;
      }

      @Override
      public FunctionDescriptor.CopyBuilder<SimpleFunctionDescriptor> setVisibility(
          DescriptorVisibility visibility) {
        return this;
      }

      @Override
      public FunctionDescriptor.CopyBuilder<SimpleFunctionDescriptor> setModality(
          Modality modality) {
        return this;
      }

      @Override
      public FunctionDescriptor.CopyBuilder<SimpleFunctionDescriptor> setExtensionReceiverParameter(ReceiverParameterDescriptor typeParameters) {
        return this;
      }

      @Override
      public FunctionDescriptor.CopyBuilder<SimpleFunctionDescriptor> setSignatureChange() {
        return this;
      }

      @Override
      public FunctionDescriptor.CopyBuilder<SimpleFunctionDescriptor> setSubstitution(
          TypeSubstitution substitution) {
        return this;
      }

      @Override
      public FunctionDescriptor.CopyBuilder<SimpleFunctionDescriptor> setPreserveSourceElement() {
        return this;
      }

      @Override
      public FunctionDescriptor.CopyBuilder<SimpleFunctionDescriptor> setCopyOverrides(
          boolean original) {
        return this;
      }

      @Override
      public FunctionDescriptor.CopyBuilder<SimpleFunctionDescriptor> setReturnType(
          KotlinType type) {
        return this;
      }

      @Override
      public FunctionDescriptor.CopyBuilder<SimpleFunctionDescriptor> setTypeParameters(List content) {
        return this;
      }

      @Override
      public FunctionDescriptor.CopyBuilder<SimpleFunctionDescriptor> setOwner(
          DeclarationDescriptor original) {
        return this;
      }

      @Override
      public FunctionDescriptor.CopyBuilder<SimpleFunctionDescriptor> setDropOriginalInContainingParts() {
        return this;
      }

      @Override
      public FunctionDescriptor.CopyBuilder<SimpleFunctionDescriptor> setKind(
          CallableMemberDescriptor.Kind original) {
        return this;
      }

      @Override
      public FunctionDescriptor.CopyBuilder<SimpleFunctionDescriptor> setAdditionalAnnotations(
          Annotations annotations) {
        return this;
      }

      @Override
      public FunctionDescriptor.CopyBuilder<SimpleFunctionDescriptor> setName(Name name) {
        return this;
      }

      @Override
      public FunctionDescriptor.CopyBuilder<SimpleFunctionDescriptor> setHiddenToOvercomeSignatureClash() {
        return this;
      }

      @Override
      public FunctionDescriptor.CopyBuilder<SimpleFunctionDescriptor> setDispatchReceiverParameter(
          ReceiverParameterDescriptor dispatchReceiverParameter) {
        return this;
      }

      @Override
      public FunctionDescriptor.CopyBuilder<SimpleFunctionDescriptor> setOriginal(
          CallableMemberDescriptor original) {
        return this;
      }

      @Override
      public FunctionDescriptor.CopyBuilder<SimpleFunctionDescriptor> setHiddenForResolutionEverywhereBesideSupercalls() {
        return this;
      }

      // Stores nothing, so getUserData below still answers null for this key.
      @Override
      public <V> FunctionDescriptor.CopyBuilder<SimpleFunctionDescriptor> putUserData(
          CallableDescriptor.UserDataKey<V> userDataKey, V value) {
        return this;
      }
    };
  }

  /**
   * Answers null for every key, including keys passed to putUserData through the builder.
   */
  @Override
  public <V> V getUserData(CallableDescriptor.UserDataKey<V> key) {
    return null;
  }

  /**
   * Discards the given collection, so nothing is recorded as overridden here.
   */
  @Override
  public void setOverriddenDescriptors(Collection<? extends CallableMemberDescriptor> overriddenDescriptors) {
  }

  /**
   * Always reports a plain function, never a suspend one.
   */
  @Override
  public boolean isSuspend() {
    return false;
  }

}
