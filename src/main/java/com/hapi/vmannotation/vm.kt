package com.hapi.vmannotation

/** Marks a view model field that the class's <Class>_vmBinding sets. */
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY)
annotation class vm
