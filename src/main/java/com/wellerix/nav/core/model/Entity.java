/*
 * Base model for catalog entities: it holds the identity string, numeric id, source and parent
 * links, and the user-editable name, description, tags and properties. It also holds technical
 * properties, whose values are interned, and namespaced custom properties. Subclasses supply
 * getType, and the @Searchable annotation on the concrete class drives getSourceType and
 * getEntityType. Getters marked with @Field name search schema fields, and Jackson and Swagger
 * annotations shape the JSON form, with the numeric id written under the "identity" key. Equality
 * and hashing rest on the identity string alone, and get reaches any public getter by name through
 * reflection.
 */
package com.wellerix.nav.core.model;

import com.wellerix.nav.core.annotations.CollectionPattern;
import com.wellerix.nav.core.annotations.Field;
import com.wellerix.nav.core.annotations.MapPattern;
import com.wellerix.nav.core.annotations.Searchable;
import com.wellerix.nav.search.SchemaField;
import com.wellerix.nav.utils.PropertyEnum;
import com.fasterxml.jackson.annotation.JsonFilter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.validation.constraints.Pattern;

import org.springframework.core.annotation.AnnotationUtils;

/**
 * Abstract data structure that describes structural features of any entity.
 */
@ApiModel(description = "Abstract data structure that describes structural features of "
                + "any entity.")
@JsonFilter(Lineage.LINEAGE_FILTER)
public abstract class Entity implements EntityInterface {

    /**
     * Used by createParentPath both to join the segments and to start every path it builds.
     */
    public static final char PATH_SEPARATOR = '/';
    public static final String ID_SEPARATOR = "##";

    private String identity; // Should be unique across entities, but non null
    private Long id; // Should be unique across entities if not null
    private String originalName;
    private String originalDescription;

    private Long sourceId;
    private Long firstClassParentId;

    private float boost = 1.0f;

    private String parentPath;

    private boolean isUserEntity = false;

    /**
     * Boxed, so it stays null until set, which is distinct from false.
     */
    private Boolean isDeleted;
    private Long deleteTime;

    private String extractorRunId;

    /**
     * Keyed by namespace, then by property name, then holds the value; getManagedProperty reads
     * it, and it is null until set.
     */
    private Map<String, Map<String, Object>> customProperties;

    public static final String PROP_PROPERTIES = "properties"; // search result
    // fields
    public static final String PROP_TAGS = "tags";

    /**
     * Between 1 and 500 characters, none of them a line break, because the regex dot excludes line
     * terminators.
     */
    @Pattern(regexp = "^.{1,500}$", message = "{element.name.invalid}")
    private String name;
    private String description;

    /**
     * Each tag must be 1 to 50 letters, digits, hyphens or underscores, so "pii_v2" passes and "a
     * b" fails on the space.
     */
    @CollectionPattern(regexp = "^[\\p{L}\\d\\-_]{1,50}$",
            message = "{element.tags.invalid}")
    private Set<String> tags;

    /**
     * Keys follow the tag rule but may also contain dots; values are 1 to 500 characters without
     * line breaks.
     */
    @MapPattern(keyRegexp = "^[\\p{L}\\d\\-_.]{1,50}$", valueRegexp = ".{1,500}",
            message = "{element.properties.invalid}")
    private Map<String, String> properties;
    /**
     * Both setTechnicalProperties and addTechnicalProperties pass the values stored here through
     * String.intern.
     */
    private Map<String, String> technicalProperties;

    @Override
    public <T> T get(PropertyEnum propertyEnum, Class<T> returnClass)
            throws NoSuchMethodException, InvocationTargetException,
            IllegalAccessException {

        // The enum supplies the getter name, and getMethod finds only public methods, including
        // inherited ones, so a missing or non-public getter throws NoSuchMethodException.
        String methodName = propertyEnum.getGetterMethod();
        Method method = getClass().getMethod(methodName);

        Object result = method.invoke(this);
        // EntityType values are handed back as their names, so callers ask for String.class; a
        // null EntityType stays null.
        if (method.getReturnType() == EntityType.class && result != null) {
            result = result.toString();
        }

        // This cast is unchecked, so a wrong returnClass shows up as a ClassCastException where
        // the caller assigns the value, not here.
        return (T) result;
    }

    @Override
    public Object getManagedProperty(String namespace, String propName) {
        // A null result covers three cases: no custom properties at all, an unknown namespace, or
        // an unknown property in a known namespace.
        if (customProperties == null) {
            return null;
        }

        Map<String, Object> props = customProperties.get(namespace);
        return props == null ? null : props.get(propName);
    }

    protected Entity() {
    }

    protected Entity(String identity, Long id, Long sourceId) {
        // Identity is interned like the other repeated strings, and sourceId goes through the
        // overridable setter.
        this.identity = identity != null ? identity.intern() : null;
        this.id = id;
        this.setSourceId(sourceId);
    }

    @Field(SchemaField.ORIGINAL_NAME)
    @Override
    @ApiModelProperty(value = "Name of the entity as set in underlying source system.")
    public String getOriginalName() {
        return originalName;
    }

    public void setOriginalName(String name) {
        this.originalName = name != null ? name.intern() : null;
    }

    /**
     * Fixed to "nav" for every entity unless a subclass overrides it.
     */
    public String getPackageName() {
        return "nav";
    }

    @Field(SchemaField.ORIGINAL_DESCRIPTION)
    public String getOriginalDescription() {
        return originalDescription;
    }

    public void setOriginalDescription(String originalDescription) {
        this.originalDescription = originalDescription;
    }

    @Field(SchemaField.TYPE)
    @Override
    public abstract EntityType getType();

    @ApiModelProperty(value = "Unique identity that distinguishes an entity from another.")
    @JsonIgnore
    public String getIdentity() {
        return identity;
    }

    public final void setIdentity(String identity) {
        this.identity = (identity != null ? identity.intern() : null);
    }

    @JsonProperty("identity")
    @JsonSerialize(using = ToStringSerializer.class)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Field(SchemaField.SRC_ID)
    @Override
    @ApiModelProperty(value = "Identity of the container source.")
    @JsonSerialize(using = ToStringSerializer.class)
    public Long getSourceId() {
        return sourceId;
    }

    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
    }


    @Field(SchemaField.EXTRACTOR_RUN_ID)
    public String getExtractorRunId() {
        return extractorRunId;
    }

    public void setExtractorRunId(String extractorRunId) {
        this.extractorRunId = extractorRunId;
    }

    @Field(SchemaField.SOURCE_TYPE)
    @Override
    @ApiModelProperty(
            value = "Type of source that contains this entity. E.g. HDFS, HIVE etc.")
    public SourceType getSourceType() {
        // findAnnotation also searches superclasses and interfaces, so a subclass picks up its
        // parent's @Searchable. The class must resolve to one annotation with exactly one source
        // type, otherwise IllegalStateException is thrown.
        Searchable annotation = AnnotationUtils.findAnnotation(this.getClass(),
                Searchable.class);
        Preconditions.checkState(annotation != null);
        Preconditions.checkState(annotation.sourceTypes().length == 1);

        return annotation.sourceTypes()[0];
    }

    @Override
    @ApiModelProperty(value = "User provided description.")
    public String getDescription() {
        return description;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    @ApiModelProperty(value = "Key value pair applied on the entity.")
    public Map<String, String> getProperties() {
        return properties;
    }

    @Override
    public void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }

    public Map<String, String> getTechnicalProperties() {
        return technicalProperties;
    }

    public void setTechnicalProperties(Map<String, String> technicalProperties) {
        // Keys are copied first so the loop can write back into the same map while walking them;
        // the caller's map then becomes this entity's map rather than a copy.
        List<String> tempKeys = Lists.newArrayList(technicalProperties.keySet());
        String val;
        for (String key : tempKeys) {
            val = technicalProperties.get(key);
            technicalProperties.put(key != null ? key.intern() : null,
                    val != null ? val.intern() : null);
        }

        this.technicalProperties = technicalProperties;
    }

    public void addTechnicalProperties(Map<String, String> newTechnicalProperties) {
        // Null or empty input changes nothing, so no empty map is ever created here.
        if (newTechnicalProperties == null || newTechnicalProperties.size() == 0) {
            return;
        }

        if (this.technicalProperties == null) {
            // The map is created lazily and sized to the incoming entries; for keys that already
            // exist, the new values overwrite the old ones.
            this.technicalProperties = Maps.newHashMapWithExpectedSize(
                    newTechnicalProperties.size());
        }
        String key;
        String val;
        for (Map.Entry<String, String> e : newTechnicalProperties.entrySet()) {
            key = e.getKey();
            val = e.getValue();
            this.technicalProperties.put(key != null ? key.intern() : null,
                    val != null ? val.intern() : null);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof Entity)) {
            return false;
        } else {
            Entity otherEntity = (Entity) obj;
            // Only the identity string decides equality, so entities of different subclasses or
            // with different ids are equal when their identities match.
            return this.getIdentity().equals(otherEntity.getIdentity());
        }
    }

  @Override
  public int hashCode() {
    // Hashes the same field that equals compares, so equal entities always share a hash code.
    return Objects.hashCode(this.identity);
  }

    @JsonProperty("internalType")
    public final String getEntityType() {
        // Reads @Searchable through Class.getAnnotation and yields null when the class reports
        // none, unlike getSourceType, which throws.
        Searchable s = getClass().getAnnotation(Searchable.class);
        return s != null ? s.type() : null;
    }

    public String getMetaClassName() {
        return getEntityType();
    }

    @JsonSerialize(using = ToStringSerializer.class)
    public Long getFirstClassParentId() {
        return firstClassParentId;
    }

    public final void setFirstClassParentId(Long firstClassParentId) {
        this.firstClassParentId = firstClassParentId;
    }

    @Field(SchemaField.NAME)
    @Override
    @ApiModelProperty(value = "User provided name.")
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    @ApiModelProperty(value = "Tags that are applied on the entity.")
    public Set<String> getTags() {
        return tags;
    }

    @Override
    public void setTags(Set<String> tags) {
        this.tags = tags;
    }

    @JsonIgnore
    public float getBoost() {
        return boost;
    }

    public void setBoost(float boost) {
        this.boost = boost;
    }

    /**
     * Static form of getEntityType, usable with a class and no instance.
     */
    public static final String getEntityType(Class<?> clazz) {
        Searchable s = clazz.getAnnotation(Searchable.class);
        return s != null ? s.type() : null;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath != null ? parentPath.intern() : null;
    }

    @Field(SchemaField.PARENT_PATH)
    @Override
    @ApiModelProperty(value = "Path of the parent for this entity.")
    public String getParentPath() {
        return this.parentPath;
    }

    public void createParentPath(Object... parentPath) {
        // The segments are joined with '/' and prefixed with one, so createParentPath("db", 7)
        // gives "/db/7" and a call with no arguments gives "/". Joiner throws NullPointerException
        // on a null segment.
        String path = PATH_SEPARATOR + Joiner.on(PATH_SEPARATOR).join(parentPath);
        this.parentPath = path.intern();
    }

    @Field(SchemaField.USER_ENTITY)
    public boolean isUserEntity() {
        return isUserEntity;
    }

    public void setUserEntity(boolean userEntity) {
        isUserEntity = userEntity;
    }

    @Field(SchemaField.DELETED)
    public Boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(Boolean deleted) {
        isDeleted = deleted;
    }

    /**
     * Indexed as a date field even though the value is held as a Long.
     */
    @Field(value = SchemaField.DELETE_TIME, type = Field.DATE)
    public Long getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(Long deleteTime) {
        this.deleteTime = deleteTime;
    }

    @Override
    @ApiModelProperty(value = "Custom property values applied on the entity")
    public Map<String, Map<String, Object>> getCustomProperties() {
        return customProperties;
    }

    @Override
    public void setCustomProperties(Map<String, Map<String, Object>> customProperties) {
        this.customProperties = customProperties;
    }
}
