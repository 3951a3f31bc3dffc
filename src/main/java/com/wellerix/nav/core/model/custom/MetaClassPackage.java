/*
 * Describes a named group of meta classes, with flags for the default package and for external
 * packages. Instances are meant to come from newPackage, which rejects an empty name or creator.
 * Equality and hashing use only the name inherited from BaseModelObject, so flags, creator and
 * date never affect them.
 */
package com.wellerix.nav.core.model.custom;

import com.google.common.base.Preconditions;

import io.swagger.annotations.ApiModel;

import org.apache.commons.lang.StringUtils;

@ApiModel(description = "Defines groups of MetaClasses." +
    "<p>New instances should be created via the newPackage static factory " +
    "method so that we can make it harder to miss required properties at " +
    "compile time.</p>")
public class MetaClassPackage extends BaseModelObject{

  public static final String DEFAULT_PACKAGE_NAME = "nav";

  private boolean defaultPackage;
  private boolean external;

  public static MetaClassPackage newPackage(String name, String creator,
      long createdDate) {
    // isNotEmpty fails on both null and the empty string, so newPackage throws
    // IllegalArgumentException rather than return a package without a name or creator.
    Preconditions.checkArgument(StringUtils.isNotEmpty(name));
    Preconditions.checkArgument(StringUtils.isNotEmpty(creator));
    MetaClassPackage pkg = new MetaClassPackage();
    pkg.setName(name);
    pkg.setCreator(creator);
    pkg.setCreatedDate(createdDate);
    return pkg;
  }

  public boolean isDefaultPackage() {
    return defaultPackage;
  }

  public void setDefaultPackage(boolean defaultPackage) {
    this.defaultPackage = defaultPackage;
  }

  public boolean isExternal() {
    return external;
  }

  public void setExternal(boolean external) {
    this.external = external;
  }

  @Override
  public int hashCode() {
    // A null name hashes the same way as the empty string, so hashCode never throws.
    return getName() == null ? "".hashCode() : getName().hashCode();
  }

  @Override
  public boolean equals(Object other) {
    // Only the names are compared, so two packages with the same name but different flags,
    // creators or dates are equal.
    return other != null && other instanceof MetaClassPackage &&
        getName() != null &&
        getName().equals(((MetaClassPackage)other).getName());
  }
}
