/*
 * Base for records of one run of an operation, typed OPERATION_EXECUTION. It holds start and end
 * instants, principal, input and output names, a workflow instance id and error codes, each
 * exposed to the search schema through @Field. Inputs, outputs and error codes are created lazily
 * by their add methods. Once one of them is set, its add method appends to it in place, including
 * a collection handed to a setter.
 */
package com.wellerix.nav.core.model;

import com.wellerix.nav.core.annotations.Field;
import com.wellerix.nav.search.SchemaField;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.google.common.collect.Lists;

import java.util.Collection;

import org.joda.time.Instant;

public abstract class OperationExecution extends Entity {

  private Instant started;
  private Instant ended;
  private String principal;
  private Collection<String> inputs;
  private Collection<String> outputs;
  private Long wfInstId; // instance of the workflow in which this operation ran
  private Collection<String> errorCodes;

  protected OperationExecution() {
  }

  /**
   * The given instant becomes the start time; ended stays null until setEnded is called.
   */
  protected OperationExecution(String identity, Long id, Long resourceId,
      Instant instant, String principal) {
    super(identity, id, resourceId);
    this.started = instant;
    this.principal = principal;
  }

  @Field(SchemaField.INPUTS)
  public Collection<String> getInputs() {
    return inputs;
  }

  public void setInputs(Collection<String> inputs) {
    this.inputs = inputs;
  }

  /**
   * Appends to the held collection, keeping duplicates, or copies the argument into a new
   * ArrayList when nothing is held yet.
   */
  public void addInputs(Collection<String> newInputs) {
    if (this.inputs != null) {
      this.inputs.addAll(newInputs);
    } else {
      this.inputs = Lists.newArrayList(newInputs);
    }
  }

  public void setErrorCodes(Collection<String> errorCode) {
    this.errorCodes = errorCode;
  }

  /**
   * Lazily creates a LinkedList and skips values already present, so adding "E1", "E2", "E1"
   * leaves ["E1", "E2"]; the presence check is a linear scan.
   */
  public void addErrorCode(String newErrorCode) {
    if (errorCodes == null) {
      errorCodes = Lists.newLinkedList();
    }

    if (!errorCodes.contains(newErrorCode)) {
      errorCodes.add(newErrorCode);
    }
  }

  @Field(SchemaField.ERROR_CODES)
  public Collection<String> getErrorCodes() {
    return errorCodes;
  }

  @Field(SchemaField.OUTPUTS)
  public Collection<String> getOutputs() {
    return outputs;
  }

  public void setOutputs(Collection<String> outputs) {
    this.outputs = outputs;
  }

  /**
   * Same pattern as addInputs: duplicates are kept, unlike in addErrorCode.
   */
  public void addOutputs(Collection<String> newOutputs) {
    if (this.outputs != null) {
      this.outputs.addAll(newOutputs);
    } else {
      this.outputs = Lists.newArrayList(newOutputs);
    }
  }

  @Field(value = SchemaField.STARTED, type = Field.DATE)
  public Instant getStarted() {
    return started;
  }

  public void setStarted(Instant started) {
    this.started = started;
  }

  @Field(value = SchemaField.ENDED, type = Field.DATE)
  public Instant getEnded() {
    return ended;
  }

  public void setEnded(Instant ended) {
    this.ended = ended;
  }

  @Field(SchemaField.PRINCIPAL)
  public String getPrincipal() {
    return principal;
  }

  public void setPrincipal(String principal) {
    this.principal = principal;
  }

  @Field(SchemaField.WORKFLOW_INST_ID)
  @JsonSerialize(using = ToStringSerializer.class)
  public Long getWfInstId() {
    return wfInstId;
  }

  public void setWfInstId(Long wfInstId) {
    this.wfInstId = wfInstId;
  }

  @Override
  public EntityType getType() {
    return EntityType.OPERATION_EXECUTION;
  }
}
