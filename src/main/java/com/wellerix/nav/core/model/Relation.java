/*
 * Models a relation between two groups of entities. Each of its two endpoints carries numeric ids,
 * unlinked string ids, an entity type, a source type and a source id. A concrete subclass's
 * Builder gathers values through chained setters that return self(), and build() hands the builder
 * to the protected constructor, which copies every field. RelationshipRole maps each role to
 * ENDPOINT1_IDS or ENDPOINT2_IDS, and every role-based getter uses that field to choose endpoint 1
 * or 2. The constructor checks only the id; validate() checks the full set of rules afterwards.
 * Equality and hashing use the id alone.
 */
package com.wellerix.nav.core.model;

import static com.wellerix.nav.core.model.Relation.RelationshipRole.*;
import static com.wellerix.nav.search.SchemaField.ENDPOINT1_IDS;
import static com.wellerix.nav.search.SchemaField.ENDPOINT2_IDS;

import com.wellerix.nav.core.model.relations.ControlFlowRelation;
import com.wellerix.nav.core.model.relations.DataFlowRelation;
import com.wellerix.nav.core.model.relations.InstanceOfRelation;
import com.wellerix.nav.core.model.relations.LogicalPhysicalRelation;
import com.wellerix.nav.core.model.relations.ParentChildRelation;
import com.wellerix.nav.search.SchemaField;
import com.wellerix.nav.utils.CommonUtils;
import com.fasterxml.jackson.annotation.JsonFilter;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.google.common.base.Preconditions;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModel;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;

/**
 * An abstract class that defines relations among two sets of entities.
 * A relation can hold the ids of several Entity instances at each of its
 * endpoints in a collection.
 *
 * A relation can also hold the names of Entity instances that have no
 * known id ("unlinked" endpoints).
 */
@ApiModel(description = "Abstract class that defines relations among two sets of entities.",
    subTypes = {
      ParentChildRelation.class, DataFlowRelation.class, ControlFlowRelation.class,
      InstanceOfRelation.class, LogicalPhysicalRelation.class})
@JsonFilter(Lineage.LINEAGE_FILTER)
public abstract class Relation {

  // Names one side of a relation in domain terms. The constructor restricts each role to one of
  // the two endpoint schema fields, so role-based lookups in Relation and Builder only ever need
  // to tell endpoint 1 from endpoint 2.
  public enum RelationshipRole {
    SOURCE(ENDPOINT1_IDS),
    TARGET(ENDPOINT2_IDS),
    PARENT(ENDPOINT1_IDS),
    CHILD(ENDPOINT2_IDS),
    LOGICAL(ENDPOINT1_IDS),
    PHYSICAL(ENDPOINT2_IDS),
    ENDPOINT1(ENDPOINT1_IDS),
    ENDPOINT2(ENDPOINT2_IDS);

    private final SchemaField schemaField;

    private RelationshipRole(SchemaField schemaField) {
      // Runs once per constant while the enum is initialized, so adding a constant with any other
      // SchemaField makes class initialization fail rather than surfacing later in a lookup.
      Preconditions.checkArgument(schemaField == ENDPOINT1_IDS ||
        schemaField == ENDPOINT2_IDS);
      this.schemaField = schemaField;
    }

    public SchemaField getSchemaField() {
      return schemaField;
    }

    /**
     * Pairs each role with its opposite, which always maps to the other schema field. For example,
     * PHYSICAL (ENDPOINT2_IDS) returns LOGICAL (ENDPOINT1_IDS). The default branch is reached only
     * by a constant that is missing from this switch.
     */
    public RelationshipRole getInverseRole() {
      switch (this) {
        case SOURCE:
          return TARGET;
        case TARGET:
          return SOURCE;
        case PARENT:
          return CHILD;
        case CHILD:
          return PARENT;
        case PHYSICAL:
          return LOGICAL;
        case LOGICAL:
          return PHYSICAL;
        case ENDPOINT1:
          return ENDPOINT2;
        case ENDPOINT2:
          return ENDPOINT1;
        default:
          throw new IllegalArgumentException("Unknown role");
      }
    }
  }

  /**
   * The type of the relationship
   */
  public enum RelationshipType {
    /**
     * Each constant lists the endpoint-1 role first and the endpoint-2 role second. In every
     * constant the first role maps to ENDPOINT1_IDS and the second to ENDPOINT2_IDS, so
     * PARENT_CHILD stores the parent at endpoint 1 and the child at endpoint 2.
     */
    DATA_FLOW(SOURCE, TARGET),
    ALIAS(SOURCE, TARGET),
    PARENT_CHILD(PARENT, CHILD),
    LOGICAL_PHYSICAL(LOGICAL, PHYSICAL),
    CONJOINT(ENDPOINT1, ENDPOINT2),
    INSTANCE_OF(SOURCE, TARGET),
    CONTROL_FLOW(SOURCE, TARGET);

    private final RelationshipRole endpoint1Role;
    private final RelationshipRole endpoint2Role;

    public RelationshipRole getEndpoint1Role() {
      return endpoint1Role;
    }

    public RelationshipRole getEndpoint2Role() {
      return endpoint2Role;
    }

    private RelationshipType(RelationshipRole endpoint1Role,
        RelationshipRole endpoint2Role) {
      this.endpoint1Role = endpoint1Role;
      this.endpoint2Role = endpoint2Role;
    }
  }

  /**
   * An abstract framework that helps build derived implementations of
   * the Relation class. It allows a relation to have multiple ids at one
   * or both of its endpoints.
   */
  public abstract static class Builder<T extends Builder<T>> {
    /**
     * Set only by the two constructors and never changed by a setter, so a builder cannot switch
     * the kind of relation it produces.
     */
    private final RelationshipType type;
    private Collection<Long> ep1Ids;
    private Collection<String> unlinkedEp1Ids;
    private EntityType ep1Type;
    private SourceType ep1SourceType;
    private Collection<Long> ep2Ids;
    private Collection<String> unlinkedEp2Ids;
    private EntityType ep2Type;
    private SourceType ep2SourceType;
    private Long ep1SourceId;
    private Long ep2SourceId;
    private Long propagatorId;
    private boolean isPropagatable;
    private boolean isUnlinked;
    /**
     * Defaults to 0, which the Relation constructor rejects, so a builder made from a type must
     * have id(...) called before build().
     */
    private long id;
    private String extractorRunId;
    private boolean isUserSpecified;
    private boolean isPartial;
    private String namespace;
    private Long operationEndTime;

    /**
     * The endpoint collections start as shared immutable empty sets rather than null. A relation
     * built without endpoints therefore reads as empty instead of throwing NullPointerException in
     * the getters.
     */
    protected Builder(RelationshipType type) {
      ep1Ids = Collections.emptySet();
      unlinkedEp1Ids = Collections.emptySet();
      ep2Ids = Collections.emptySet();
      unlinkedEp2Ids = Collections.emptySet();
      this.type = type;
    }

    /**
     * Copies the four id collections into new HashSets, so later setter calls or edits through
     * this builder do not reach the source relation. Duplicates collapse and order is lost: ep1Ids
     * [5, 5, 7] becomes {5, 7}. All other values are copied by reference.
     */
    protected Builder(Relation relation) {
      this.id = relation.id;
      this.ep1Ids = Sets.newHashSet(relation.ep1Ids);
      this.unlinkedEp1Ids = Sets.newHashSet(relation.unlinkedEp1Ids);
      this.ep1Type = relation.ep1Type;
      this.ep1SourceType = relation.ep1SourceType;
      this.ep1SourceId = relation.ep1SourceId;
      this.ep2Ids = Sets.newHashSet(relation.ep2Ids);
      this.unlinkedEp2Ids = Sets.newHashSet(relation.unlinkedEp2Ids);
      this.ep2Type = relation.ep2Type;
      this.ep2SourceType = relation.ep2SourceType;
      this.ep2SourceId = relation.ep2SourceId;
      this.type = relation.type;
      this.propagatorId = relation.propagatorId;
      this.isPropagatable = relation.isPropagatable;
      this.isUnlinked = relation.isUnlinked;
      this.extractorRunId = relation.extractorRunId;
      this.isUserSpecified = relation.isUserSpecified;
      this.isPartial = relation.isPartial;
      this.namespace = relation.namespace;
      this.operationEndTime = relation.operationEndTime;
    }

    /**
     * Returns the concrete builder, so chained calls keep the subclass type and its extra setters
     * stay reachable.
     */
    protected abstract T self();

    /**
     * prepEndpoint rejects an empty or mixed collection first. The first entity then acts as the
     * prototype that supplies source id, source type and entity type for the whole endpoint.
     */
    public T ep1(Collection<Entity> ep1Entities) {
      Collection<Long> ids = prepEndpoint(ep1Entities);
      Entity proto = Iterables.getFirst(ep1Entities, null);
      Preconditions.checkNotNull(proto);
      // The ids list keeps the entities' iteration order and any duplicate ids.
      return ep1Ids(ids).
          ep1SourceId(proto.getSourceId()).
          ep1SourceType(proto.getSourceType()).
          ep1Type(proto.getType());
    }

    /**
     * Same steps as ep1, applied to endpoint 2.
     */
    public T ep2(Collection<Entity> ep2Entities) {
      Collection<Long> ids = prepEndpoint(ep2Entities);
      Entity proto = Iterables.getFirst(ep2Entities, null);
      Preconditions.checkNotNull(proto);
      return ep2Ids(ids).
          ep2SourceId(proto.getSourceId()).
          ep2SourceType(proto.getSourceType()).
          ep2Type(proto.getType());
    }

    /**
     * Throws IllegalArgumentException for a null or empty collection. It collects every entity id
     * in order and compares each later entity with the first. With a single entity no comparison
     * runs, so a null source id passes. With two or more, a null source id makes longValue() throw
     * NullPointerException.
     */
    private Collection<Long> prepEndpoint(Collection<Entity> entities) {
      Preconditions.checkArgument(!CollectionUtils.isEmpty(entities));
      Collection<Long> ids = Lists.newArrayList();
      Entity proto = null;
      for (Entity en : entities) {
        ids.add(en.getId());
        if (proto == null) {
          proto = en;
        } else {
          // all entities must have same source id, source type, and entity type
          Preconditions.checkArgument(proto.getSourceId().longValue() == en.getSourceId().longValue() &&
            proto.getSourceType().equals(en.getSourceType()) &&
            proto.getType() == en.getType());
        }
      }
      return ids;
    }

    public T ep1SourceId(Long ep1SourceId) {
      this.ep1SourceId = ep1SourceId;
      return self();
    }

    public T ep2SourceId(Long ep2SourceId) {
      this.ep2SourceId = ep2SourceId;
      return self();
    }

    public T propagatorId(Long propagatorId) {
      this.propagatorId = propagatorId;
      return self();
    }

    public T isPropagatable(boolean isPropagatable) {
      this.isPropagatable = isPropagatable;
      return self();
    }

    public T isUnlinked(boolean isUnlinked) {
      this.isUnlinked = isUnlinked;
      return self();
    }

    public T id(long id) {
      this.id = id;
      return self();
    }

    /**
     * Stores the caller's collection itself. The Relation constructor keeps the same reference, so
     * later changes to that collection show up in the built relation.
     */
    public T ep1Ids(Collection<Long> ep1Ids) {
      this.ep1Ids = ep1Ids;
      return self();
    }

    /**
     * Routes by the role's schema field: epIds(CHILD, ids) sets ep2Ids, and epIds(LOGICAL, ids)
     * sets ep1Ids. The default branch cannot be reached while RelationshipRole's constructor
     * limits roles to the two endpoint fields.
     */
    public T epIds(RelationshipRole role, Collection<Long> epIds) {
      switch(role.getSchemaField()) {
        case ENDPOINT1_IDS:
          ep1Ids(epIds);
          break;
        case ENDPOINT2_IDS:
          ep2Ids(epIds);
          break;
        default:
          throw new IllegalArgumentException("RelationshipRole must correspond to " +
              "either endpoint1Ids or endpoint2Ids");
      }
      return self();
    }

    public T unlinkedEp1Ids(Collection<String> unlinkedEp1Ids) {
      this.unlinkedEp1Ids = unlinkedEp1Ids;
      return self();
    }

    public T ep2Ids(Collection<Long> ep2Ids) {
      this.ep2Ids = ep2Ids;
      return self();
    }

    public T unlinkedEp2Ids(Collection<String> unlinkedEp2Ids) {
      this.unlinkedEp2Ids = unlinkedEp2Ids;
      return self();
    }

    public T ep1SourceType(SourceType ep1SourceType) {
      this.ep1SourceType = ep1SourceType;
      return self();
    }

    public T ep2SourceType(SourceType ep2SourceType) {
      this.ep2SourceType = ep2SourceType;
      return self();
    }

    public T ep1Type(EntityType ep1Type) {
      this.ep1Type = ep1Type;
      return self();
    }

    public T ep2Type(EntityType ep2Type) {
      this.ep2Type = ep2Type;
      return self();
    }

    public T extractorRunId(String extractorRunId) {
      this.extractorRunId = extractorRunId;
      return self();
    }

    public T isUserSpecified(boolean isUserSpecified) {
      this.isUserSpecified = isUserSpecified;
      return self();
    }

    public T isPartial(boolean isPartial) {
      this.isPartial = isPartial;
      return self();
    }

    public T operationEndTime(Long operationEndTime) {
      this.operationEndTime = operationEndTime;
      return self();
    }

    public T namespace(String namespace) {
      this.namespace = namespace;
      return self();
    }

    abstract public Relation build();
  }

  /**
   * Return a builder that can be used to make new modifications to this relation.
   */
  public abstract Builder<?> cloneBuilder();

  // Each field mirrors the builder field of the same name. The collections are the builder's
  // references, not copies.
  private final long id;
  private final Collection<Long> ep1Ids;
  private final Collection<String> unlinkedEp1Ids;
  private final EntityType ep1Type;
  private final SourceType ep1SourceType;
  private final Long ep1SourceId;
  private final Collection<Long> ep2Ids;
  private final Collection<String> unlinkedEp2Ids;
  private final EntityType ep2Type;
  private final SourceType ep2SourceType;
  private final Long ep2SourceId;
  private final RelationshipType type;
  private final Long propagatorId;
  private final boolean isPropagatable;
  private final boolean isUnlinked;
  private final boolean isUserSpecified;
  private final boolean isPartial;
  // The extractor run that produced this relation
  private final String extractorRunId;
  private final String namespace;
  private final Long operationEndTime;

  // Only the id is checked here, and it throws IllegalStateException when it is 0 or negative. A
  // freshly built relation may still lack types or extractorRunId until validate() is called.
  protected Relation(Builder<?> builder) {
    Preconditions.checkState(builder.id > 0);
    id = builder.id;
    ep1Ids = builder.ep1Ids;
    unlinkedEp1Ids = builder.unlinkedEp1Ids;
    ep1Type = builder.ep1Type;
    ep1SourceType = builder.ep1SourceType;
    ep1SourceId = builder.ep1SourceId;
    ep2Ids = builder.ep2Ids;
    unlinkedEp2Ids = builder.unlinkedEp2Ids;
    ep2Type = builder.ep2Type;
    ep2SourceType = builder.ep2SourceType;
    ep2SourceId = builder.ep2SourceId;
    type = builder.type;
    propagatorId = builder.propagatorId;
    isPropagatable = builder.isPropagatable;
    isUnlinked = builder.isUnlinked;
    extractorRunId = builder.extractorRunId;
    isUserSpecified = builder.isUserSpecified;
    isPartial = builder.isPartial;
    namespace = builder.namespace;
    operationEndTime = builder.operationEndTime;
  }

  // Checks run in this order and the first failure throws IllegalStateException with its message.
  // Each endpoint needs linked or unlinked ids. ep1Type may be null only when isUnlinked is set,
  // while ep2Type is not checked. Both source types and extractorRunId are required.
  public void validate() {
    Preconditions.checkState(id > 0, "Relation identity not set.");
    Preconditions.checkState(type != null, "Relationship type must not be null");
    Preconditions.checkState(CommonUtils.isNotEmpty(ep1Ids) || CommonUtils.isNotEmpty(unlinkedEp1Ids),
        "EndPoint1 must not be null or empty");
    Preconditions.checkState(CommonUtils.isNotEmpty(ep2Ids) || CommonUtils.isNotEmpty(unlinkedEp2Ids),
        "EndPoint2 must not be null or empty");
    Preconditions.checkState((ep1Type != null  || isUnlinked),
        "EndPoint1 EntityType must not be null unless unlinked");
    Preconditions.checkState(ep1SourceType != null, "EndPoint1 SourceType must not be null");
    Preconditions.checkState(ep2SourceType != null, "EndPoint2 SourceType must not be null");
    Preconditions.checkState(extractorRunId != null, "ExtractorRunId for relationship must not be null");
    // A linked relation must carry no unlinked ids. For example, isUnlinked false with
    // unlinkedEp1Ids {"a"} fails at the first check below.
    if (!isUnlinked) {
      Preconditions.checkState(CollectionUtils.isEmpty(unlinkedEp1Ids));
      Preconditions.checkState(CollectionUtils.isEmpty(unlinkedEp2Ids));
    }
  }

  /**
   * @return the identity.
   */
  @JsonProperty("identity")
  @JsonSerialize(using = ToStringSerializer.class)
  public long getId() {
    // Serialized under the JSON name "identity" as a string rather than a number.
    return id;
  }

  /**
   * Return single endpoint id for this role. Throws exception
   * if there is a list of ids at this endpoint.
   */
  public Long getEndPointId(RelationshipRole role) {
    // Any role whose field is not ENDPOINT1_IDS falls to endpoint 2. getOnlyElement throws
    // NoSuchElementException for no ids and IllegalArgumentException for two or more, so ep1Ids
    // {3, 4} fails.
    if (role.getSchemaField() == ENDPOINT1_IDS) {
      return Iterables.getOnlyElement(ep1Ids);
    } else {
      return Iterables.getOnlyElement(ep2Ids);
    }
  }

  /**
   * Return single unlinked endpoint id for this role. Throws exception
   * if there is a list of ids at this endpoint.
   */
  public String getUnlinkedEndPointId(RelationshipRole role) {
    // Same endpoint choice and single-element rule as getEndPointId, applied to the unlinked
    // names.
    if (role.getSchemaField() == ENDPOINT1_IDS) {
      return Iterables.getOnlyElement(unlinkedEp1Ids);
    } else {
      return Iterables.getOnlyElement(unlinkedEp2Ids);
    }
  }

  // May return null for endpoint 1 of an unlinked relation, since validate() allows that.
  public EntityType getEndPointType(RelationshipRole role) {
    if (role.getSchemaField() == ENDPOINT1_IDS) {
      return ep1Type;
    } else {
      return ep2Type;
    }
  }

  // Returns null if the source type was never set; validate() is what rejects that case.
  public SourceType getEndPointSourceType(RelationshipRole role) {
    if (role.getSchemaField() == ENDPOINT1_IDS) {
      return ep1SourceType;
    } else {
      return ep2SourceType;
    }
  }

  // May be null, for example when the endpoint entity reports no source id of its own.
  public Long getEndPointSourceId(RelationshipRole role) {
    if (role.getSchemaField() == ENDPOINT1_IDS) {
      return ep1SourceId;
    } else {
      return ep2SourceId;
    }
  }

  /**
   * Returns an unmodifiable collection of endpoint ids for this role.
   */
  public Collection<Long> getEndPointIds(RelationshipRole role) {
    // Returns an empty list for a null or empty endpoint, otherwise a read-only view. Changes made
    // to the underlying collection through the builder's reference still appear in the view.
    if (role.getSchemaField() == ENDPOINT1_IDS) {
      return CollectionUtils.isEmpty(ep1Ids) ?
          Collections.<Long>emptyList() : Collections.unmodifiableCollection(ep1Ids);
    } else {
      return CollectionUtils.isEmpty(ep2Ids) ?
          Collections.<Long>emptyList() : Collections.unmodifiableCollection(ep2Ids);
    }
  }

  /**
   * Returns collection of un-linked endpoint ids for this role.
   */
  public Collection<String> getUnlinkedEndPointIds(RelationshipRole role) {
    // Same null-to-empty and read-only view rules as getEndPointIds, applied to the unlinked
    // names.
    if (role.getSchemaField() == ENDPOINT1_IDS) {
      return CollectionUtils.isEmpty(unlinkedEp1Ids) ?
          Collections.<String>emptyList() : Collections.unmodifiableCollection(unlinkedEp1Ids);
    } else {
      return CollectionUtils.isEmpty(unlinkedEp2Ids) ?
          Collections.<String>emptyList() : Collections.unmodifiableCollection(unlinkedEp2Ids);
    }
  }

  /**
   * Returns collection of ALL un-linked endpoint ids, from both endpoints.
   */
  public Collection<String> getUnlinkedEndPointIds() {
    // Each call returns a new mutable set holding the union of both endpoints. A name present at
    // both ends appears once: {"a","b"} and {"b"} give a set of size 2.
    Collection<String> unlinkedEndPoint1Ids = getUnlinkedEndPointIds(RelationshipRole.ENDPOINT1);
    Collection<String> unlinkedEndPoint2Ids = getUnlinkedEndPointIds(RelationshipRole.ENDPOINT2);
    // Sized for the combined count so adding both collections does not trigger a resize.
    Set<String> ret = Sets.newHashSetWithExpectedSize(unlinkedEndPoint1Ids.size() + unlinkedEndPoint2Ids.size());
    ret.addAll(unlinkedEndPoint1Ids);
    ret.addAll(unlinkedEndPoint2Ids);
    return ret;
  }

  /**
   * @return the id of the propagator that generated this relationship.
   */
  @JsonSerialize(using = ToStringSerializer.class)
  public Long getPropagatorId() {
    return propagatorId;
  }

  /**
   * @return whether this relationship should be propagated to parents and children
   */
  public boolean isPropagatable() {
    return isPropagatable;
  }

  /**
   * @return whether this is a relationship to a "virtual" entity that has no known identity
   */
  public boolean isUnlinked() {
    return isUnlinked;
  }

  /**
   * @return whether relationship was explicitly made by user
   */
  public boolean isUserSpecified() {
    return isUserSpecified;
  }

  /**
   * @return whether the relationship is partial
   */
  public boolean isPartial() {
    return isPartial;
  }

  public String getExtractorRunId() {
    return extractorRunId;
  }

  public Long getOperationEndTime() {
    return operationEndTime;
  }

  /**
   * @return the relationship type.
   */
  public RelationshipType getType() {
    return type;
  }

  /**
   * @return the namespace
   */
  public String getNamespace() {
    return namespace;
  }

  // Wraps an optional single value: null gives an immutable empty set, anything else an immutable
  // one-element set, so callers never store a null collection.
  protected static <E> Collection<E> toCollection(E elem) {
    return elem == null ? Collections.<E>emptySet() : Collections.singleton(elem);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof Relation)) {
      return false;
    }
    // Compares ids only, so two relations with the same id are equal even if their endpoints
    // differ or they are different Relation subclasses.
    return id == ((Relation) o).id;
  }

  @Override
  public int hashCode() {
    // Hashes the same id that equals compares, keeping the two consistent.
    return Long.valueOf(id).hashCode();
  }
}
