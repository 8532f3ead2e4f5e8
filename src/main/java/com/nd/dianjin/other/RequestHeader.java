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

	public void setType(byte paramByte)
	{
		this.type = paramByte;
	}

	public short getAction()
	{
		return this.action;
	}

	public void setAction(short paramShort)
	{
		this.action = paramShort;
	}

	public int getResponseErrorCode()
	{
		return this.responseErrorCode;
	}

	public void setResponseErrorCode(int paramInt)
	{
		this.responseErrorCode = paramInt;
	}

	public int getPriority()
	{
		return this.priority;
	}

	public void setPriority(int paramInt)
	{
		this.priority = paramInt;
	}
}
