package com.nd.dianjin.other;

public class RequestHeader
{
	private byte type;
	private short action;
	private int responseErrorCode;
	private int priority;

	public byte getType()
	{
		return this.type;
	}

	public void setType(byte type)
	{
		this.type = type;
	}

	public short getAction()
	{
		return this.action;
	}

	public void setAction(short action)
	{
		this.action = action;
	}

	public int getResponseErrorCode()
	{
		return this.responseErrorCode;
	}

	public void setResponseErrorCode(int responseErrorCode)
	{
		this.responseErrorCode = responseErrorCode;
	}

	public int getPriority()
	{
		return this.priority;
	}

	public void setPriority(int priority)
	{
		this.priority = priority;
	}
}
